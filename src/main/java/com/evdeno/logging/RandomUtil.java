package com.evdeno.logging;

import java.util.Random;

/**
 * 随机应用
 */
public final class RandomUtil {

    //use static
    private static Random random = null;

    /**
     * 随机数值
     * @return 随机int正负值
     */
    public static int nextInt(){

        return getRandom().nextInt();
    }

    /**
     * 取随机数字
     * @param i 随机上限
     * @return 创建 返回 0.. i-1 之间的整数(例如 :nextInt(6), 得到0..5之间的值).
     */
    public static int nextInt(int i){

        return getRandom().nextInt(i);
    }

    /**
     * 生成随机数
     * @param min 下限
     * @param max 上线
     * @return 返回要求的范围内整数.
     */
    public static int nextInt(int min, int max){

        return getRandom().nextInt(max - min + 1) + min;
    }

    /**
     * 将数组乱序
     * @param intArray 要操作的数组
     * @param start 未使用
     */
    public static void shuffle(int[] intArray, int start){

        // 随机元素置换，重复5轮
        int to, tmp;
        Random rand = getRandom();

        for (int j = 0; j < 5; j++) {

            for (int i = 0; i < intArray.length; i++) {

                to = rand.nextInt(intArray.length);
                tmp = intArray[i];
                intArray[i] = intArray[to];
                intArray[to] = tmp;
            }

        }
    }

    /**
     * 获取Random对象
     * @return Random对象
     */
    private static Random getRandom(){

        if(random == null){

            random = new Random();

            //丢弃第1个随机值
            random.nextInt();
        }

        return random;
    }
}
