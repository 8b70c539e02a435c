package unnamed;

// Opens the installer on its framework tab (0), where the framework is installed
class XposedInstallClickListener extends TutorialInstallerClickListener {

    XposedInstallClickListener(final TutorialFragment tutorialFragment) {
        super(tutorialFragment, 0);
    }
}
