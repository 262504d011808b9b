/*
 * Builds a Danmakus collection from the XML dataSource held by the base parser. parse walks the
 * pull-parser events and, for each d element, hands its p attribute and text to createItem.
 * createItem uses the shared factory to make an item of the given type, then fills in time, size,
 * color and shadow. A parse error stops the walk but keeps the items already added.
 */
package com.star.app.live.player;

import android.graphics.Color;
import android.util.Xml;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 弹幕文件解析器（bilibili 的 xml 格式）：每个 <d p="时间(秒),类型,字号,颜色,...">文字</d> 生成一条弹幕，
 * 类型画不出来或属性不全的条目跳过。
 * 直播间不经过这里：LiveLandManager 用 null 流建的是空解析器，弹幕由 addDanmaku 逐条加入。
 */
public class DanmakuParser extends BaseDanmakuParser {

    private final DanmakuContext.DanmakuFactory factory = new DanmakuContext.DanmakuFactory();

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        if (dataSource == null) {
            return danmakus;
        }
        // 与直播弹幕一样按屏幕密度缩放字号
        float scale = getDisplayer() == null ? 1f : getDisplayer().getDensity() - 0.6f;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(dataSource, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "d".equals(parser.getName())) {
                    String p = parser.getAttributeValue(null, "p");
                    // nextText moves to the end tag, so the following next() continues after this
                    // element.
                    String text = parser.nextText();
                    BaseDanmaku item = createItem(p, text, scale);
                    if (item != null) {
                        danmakus.add(item);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return danmakus;
    }

    private BaseDanmaku createItem(String p, String text, float scale) {
        if (p == null) {
            return null;
        }
        String[] values = p.split(",");
        if (values.length < 4) {
            return null;
        }
        try {
            BaseDanmaku item = factory.createDanmaku(Integer.parseInt(values[1]));
            if (item == null) {
                return null;
            }
            // Seconds become milliseconds: "12.5" gives 12500.
            item.setTime((long) (Float.parseFloat(values[0]) * 1000));
            item.text = text;
            item.textSize = Float.parseFloat(values[2]) * scale;
            // ORing in 0xFF000000 makes the color opaque, so 0 becomes Color.BLACK and gets a
            // white shadow; every other color gets a black one.
            item.textColor = (int) (0xFF000000L | Long.parseLong(values[3]));
            item.textShadowColor = item.textColor == Color.BLACK ? Color.WHITE : Color.BLACK;
            return item;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
