// Stand-in for the face-effects render kit: a receiver of decoded background frames.
package frame;

public interface FrameSink {

    void feedFrame(byte[] data, int width, int height);

    void pushFrame(byte[] data, int width, int height);
}
