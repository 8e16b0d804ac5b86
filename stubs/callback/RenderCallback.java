// Stand-in for the face-effects render kit: the result callback of its registration.
package callback;

public interface RenderCallback {

    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
