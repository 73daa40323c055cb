/*
 * Declares an empty internal class that public inline code may reference through PublishedApi.
 */
package util.collect

@PublishedApi
internal class RangeCheckHelper
