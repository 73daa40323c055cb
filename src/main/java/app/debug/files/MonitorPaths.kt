/*
 * Folder name under the storage base directory that holds monitor files.
 */
package app.debug.files

val dirName = "monitor"
