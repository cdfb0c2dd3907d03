/*
 * Fills a list of objects from flattened key-value pairs, where each field value is stored under
 * the field name, a dollar sign and the object's index. The number of objects comes from the
 * _Col_Size pair, and the tag comes from the _User_Tag pair.
 */
package com.evdeno.socket.message;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.Log2;
import com.evdeno.util.ObjectList;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 序列化集合消息
 * */
public final class SerialCollectionMessage extends PairListMessage{

    /** 标示TAG */
    private String tag;

    public SerialCollectionMessage(){

        this.tag = "_User_Tag";

        // Replaces the JPairStringCol type set by the superclass constructor, which runs first.
        this.type = MessageType.SerialCol;
    }

    public final int getSize(){

        return Util.toInt(this.pairs.getValue("_Col_Size"), 0);
    }

    /**
     * 集合填充
     * @param list 原生类型的数据对象集合
     * */
    public final void populate(ObjectList list) {

        try {

            int size = this.getSize();

            for (int i = 0; i < size; i++) {

                // The list must already hold at least getSize() objects; only their existing
                // fields are filled, and no objects are created.
                Object obj = list.get(i);

                // getDeclaredFields covers only the object's own class, not superclass fields.
                Field[] fields = obj.getClass().getDeclaredFields();

                // 循环，根据属性名找Value关键字
                for (int j = 0; j < fields.length; j++) {
                  // For a field named score on the object at index 2, the key is score$2. The
                  // per-field catch logs a failed field and moves on to the next one.
                  try {

                    // 属性名称加上集合索引
                    String propName = fields[j].getName() + "$" + i;

                    // 获取序列化的字符串值
                    String strValue = this.pairs.getValue(propName);
                    // Fields of any other type, such as Integer or arrays, are left unchanged.
                    if (fields[j].getType() == Integer.TYPE)  {

                        fields[j].setInt(obj, Util.toInt(strValue, 0));
                    }
                    else if (fields[j].getType() == Long.TYPE)  {

                        fields[j].setLong(obj, Util.toLong(strValue, 0L));
                    }
                    else if (fields[j].getType() == Boolean.TYPE)  {

                        fields[j].setBoolean(obj, Util.toBoolean(strValue, false));
                    }
                    else if (fields[j].getType() == Float.TYPE)  {

                        fields[j].setFloat(obj, Util.toFloat(strValue, (float)0));
                    }
                    else if (fields[j].getType() == Double.TYPE)  {

                        fields[j].setDouble(obj, Util.toDouble(strValue, 0.0));
                    }
                    else if (fields[j].getType() == String.class)  {

                        fields[j].set(obj, Util.toText(strValue, ""));
                    }
                    else if (fields[j].getType() == Date.class)
                    {
                        fields[j].set(obj, Util.parseDateTime(strValue));
                    }
                  } catch (Exception e) {

                      Log2.printError(e);
                  }
                }
            }

        } catch (Exception e) {

            // An error outside a single field, for example from list.get, ends the whole fill;
            // objects before it stay filled.
            Log2.printError(e);
        }
    }

    public final String getTag(){

        return this.pairs.getValue(this.tag);
    }

}
