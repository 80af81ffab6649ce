// Stand-in for code-scanner's DecoderWrapper (v2.n_2): b is the running decoder, whose field e is the callback it reports to.
package v2;

public final class n_2 {
    public final FrameDecoder b;

    public n_2(FrameDecoder decoder) {
        this.b = decoder;
    }
}
