// Stand-in for the ijkplayer library (tv.danmaku.ijk.media.player), which is not served: the type
// IjkMediaPlayer.loadLibrariesOnce takes.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
