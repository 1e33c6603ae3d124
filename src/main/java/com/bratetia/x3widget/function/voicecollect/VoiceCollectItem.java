/*
 * Plain holder for one quote entry: an id, the quote text and its source.
 */
package com.bratetia.x3widget.function.voicecollect;

public class VoiceCollectItem {

    public long id;
    // 语录
    public String contentText;
    // 出处
    public String sourceText;

}
