// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which Maven Central does not serve and whose native player
// can't load on the JVM: the player type that render views bind to (no member is called here).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
