/*
 * Copies the pairs of a received message into a plain object's fields by reflection. Each field is
 * looked up by its bare name, and the string value is converted to the field's type. Only int,
 * long, boolean, float, double, String and Date fields are set; all others are left as they are.
 * The tag is read from the _User_Tag pair.
 */
package com.evdeno.socket.message;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.Log2;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 一般序列化消息
 * */
public final class SerialMessage extends PairListMessage {

    /** 标识TAG */
    private String tag;

    public SerialMessage(){

        this.tag = "_User_Tag";

        // Overrides the type set by the superclass constructor.
        this.type = MessageType.Serial;
    }

    public final String getTag(){

        return this.pairs.getValue(this.tag);
    }

    /**
     * 填充数据对象
     * 使用反射实现每种对象的个性化数据填充，通过Java反射。数据使用的UTF传递
     * 数据填充，表示要将当前Message中的数据移入到obj
     * @param obj 非序列化的原生类型数据对象
     * */
    public final void populate(Object obj){

        // 异常处理，如果有异常则记录错误
        try {

            // Only fields declared in the object's own class are seen, not inherited ones.
            Field[] fields = obj.getClass().getDeclaredFields();

            // 循环，根据属性名找Value关键字
            for (int i = 0; i < fields.length; i++) {
              // Each field has its own catch, so one value that fails to convert or set is logged
              // and the rest are still filled.
              try {

                // 获取属性名称
                String propName = fields[i].getName();

                // 获取序列化的字符串值
                String strValue = this.pairs.getValue(propName);
                if (fields[i].getType() == Integer.TYPE)  {

                    fields[i].setInt(obj, Util.toInt(strValue, 0));
                }
                else if (fields[i].getType() == Long.TYPE)  {

                    fields[i].setLong(obj, Util.toLong(strValue, 0L));
                }
                else if (fields[i].getType() == Boolean.TYPE)
                {
                    fields[i].setBoolean(obj, Util.toBoolean(strValue, false));
                }
                else if (fields[i].getType() == Float.TYPE)
                {
                    fields[i].setFloat(obj, Util.toFloat(strValue, (float)0));
                }
                else if (fields[i].getType() == Double.TYPE)
                {
                    fields[i].setDouble(obj, Util.toDouble(strValue, 0.0));
                }
                else if (fields[i].getType() == String.class)
                {
                    fields[i].set(obj, Util.toText(strValue, ""));
                }
                else if (fields[i].getType() == Date.class)
                {
                    fields[i].set(obj, Util.parseDateTime(strValue));
                }
              } catch (Exception e) {

                  Log2.printError(e);
              }
            }
        } catch (Exception e) {

            // Reached when obj itself cannot be inspected, for example when obj is null.
            Log2.printError(e);
        }
    }

}
