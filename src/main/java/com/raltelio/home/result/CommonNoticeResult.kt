/*
 * Gives a list of CommonNoticeResultItem its own named type by extending ArrayList.
 */
package com.raltelio.home.result

class CommonNoticeResult : ArrayList<CommonNoticeResultItem>()
