package com.evdeno.socket.message;

/**
 * 消息体类型枚举
 * */
public enum MessageType {

    /**
     * Map类型集合，JPairStringCol
     * */
    JPairStringCol,

    /**
     * JavaSerial，Serial
     * */
    Serial,

    /**
     * 文件，File
     * */
    File,

    /**
     * JavaSerialCol，SerialCol
     * */
    SerialCol,

    /**
     * Java类
     * */
    CustomMessageName,

    /**
     * custom project
     * */
    CustomProject,

    /**
     * cobmo box 类型的集合
     * */
    JPairComboCol;

    /**
     * 根据枚举类型的索引找枚举类型，要注意顺序问题
     * @param i 索引值
     * @return 非Null 则表示找到
     * */
    public static MessageType fromOrdinal(int i){
        for (int j = 0; j < MessageType.values().length; j++)
        {
            if (MessageType.values()[j].ordinal() == i) return MessageType.values()[j];
        }
        return null;
    }

}
