// Stand-in for the Weibo SDK (com.sina.weibo.sdk, core 4.x API); not served, so written here from
// the calls the app makes. It answers as a phone on which Weibo cannot be reached.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
