package unnamed;

// Told once whether the phone is level
public interface ColorListener {
    void onLevelChanged(boolean isLevel);
}
