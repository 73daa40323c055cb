// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which Maven Central does not serve and whose native player
// can't load on the JVM: the player type that render views bind to, with the looping and start members and the
// completion listener that the youth-mode video screen uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void start();

    void setLooping(boolean looping);

    boolean isLooping();

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
