/*
 * Stand-in for the Xposed framework's pointer to a module resource that replaces a hooked one.
 */
package android.content.res;

public class XResForwarder {
    private final Resources res;
    private final int id;

    public XResForwarder(Resources res, int id) {
        this.res = res;
        this.id = id;
    }

    public Resources getResources() {
        return res;
    }
}
