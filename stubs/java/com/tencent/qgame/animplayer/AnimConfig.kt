// Stand-in for Tencent VAP (com.tencent.qgame.animplayer), which Maven Central does not serve.
// What a VAP file tells of itself (its vapc box): size, frame rate and frame count.
package com.tencent.qgame.animplayer

/**
 * VAP's config also holds the video's own size and its alpha and colour areas.
 */
class AnimConfig {
    var width = 0
    var height = 0
    var fps = 20
    var totalFrames = 0
}
