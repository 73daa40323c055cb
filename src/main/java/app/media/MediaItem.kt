package app.media

/**
 * One item of a media list, as loaders and item listeners receive it.
 */
class MediaItem
