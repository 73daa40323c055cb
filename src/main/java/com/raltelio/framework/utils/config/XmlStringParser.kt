/*
 * Parses string-resource XML into a map from name to text by walking pull-parser events.
 */
package com.raltelio.framework.utils.config

import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * string.xml解析类
 *
 */
object XmlStringParser {

    @Throws(XmlPullParserException::class, IOException::class)
    fun parseStrings(inputStream: InputStream): Map<String, String> {
        val result = HashMap<String, String>()
        val parser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(inputStream, "utf-8")
        var eventType: Int = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.name == "string") {
                    // The first attribute is used whatever its name, so <string
                    // name="a">Hi</string> maps "a" to "Hi"; a later entry with the same name
                    // overwrites the earlier one.
                    val name: String? = parser.getAttributeValue(0)
                    // nextText leaves the parser on the end tag, and it throws if the element
                    // holds child tags instead of plain text.
                    val value: String = parser.nextText()
                    if (name != null) {
                        result[name] = value
                    }
                }
            }
            eventType = parser.next()
        }
        return result
    }
}
