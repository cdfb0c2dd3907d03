/*
 * Detects and masks offensive text using two word lists that are filled once, when the singleton
 * is built. Entries in badWords match as plain, case-sensitive substrings anywhere in the text.
 * Entries in wholeWords are stored lowercase with a space on each side, and they are matched
 * against the lowercased text padded the same way, so they only hit whole space-separated words.
 * getInstance creates the filter lazily and registers it with ResourceManager.
 * ResourceManager.disposeAll then calls dispose, which empties the lists and drops the singleton
 * so that the next getInstance rebuilds it.
 */
package com.evdeno.logging;

import com.evdeno.util.lifecycle.Disposable;

import java.util.ArrayList;

/**
 * 简单的敏感词过滤器
 * 单例模式
 */
public final class ProfanityFilter implements Disposable {

    //singleton
    private static ProfanityFilter instance = null;

    /**
     * Substring entries; censor replaces them in the order they were added.
     */
    private ArrayList badWords = null;
    /**
     * Whole-word entries, each already lowercased and wrapped in single spaces by addWholeWord.
     */
    private ArrayList wholeWords = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private ProfanityFilter(){

        this.badWords = new ArrayList();
        this.wholeWords = new ArrayList();

        // 中文
        addBadWord("他奶奶的");
        addBadWord("幹恁老母");
        addBadWord("幹恁老師");
        addBadWord("恁娘卡好");
        addBadWord("狗娘養的");
        addBadWord("幹你娘");
        addBadWord("操你娘");
        addBadWord("幹你媽");
        addBadWord("操你媽");
        addBadWord("王八蛋");
        addBadWord("他媽的");
        addBadWord("你媽的");
        addBadWord("你馬子");
        addBadWord("你女友");
        addBadWord("你個穴");
        addBadWord("你老某");
        addBadWord("你老母");
        addBadWord("雞巴毛");
        addBadWord("幹恁娘");
        addBadWord("臭雞掰");
        addBadWord("駛恁娘");
        addBadWord("駛恁嬤");
        addBadWord("駛恁婆");
        addBadWord("打手槍");
        addBadWord("愛滋病");
        addBadWord("吃老二");
        addBadWord("含老二");
        addBadWord("騎乘位");
        addBadWord("被我睡");
        addBadWord("陪我睡");
        addBadWord("被我騎");
        addBadWord("被我操");
        addBadWord("被我幹");
        addBadWord("被我淫");
        addBadWord("偷客兄");
        addBadWord("死光光");
        addBadWord("草雞八");
        addBadWord("陳水扁");
        addBadWord("馬英九");
        addBadWord("蔡英文");
        addBadWord("朱立倫");
        addBadWord("宋楚瑜");
        addBadWord("毛澤東");
        addBadWord("習近平");
        addBadWord("神經病");
        addBadWord("摸一把");
        addBadWord("摸一下");
        addBadWord("幹一炮");
        addBadWord("打一炮");
        addBadWord("來一炮");
        addBadWord("我硬了");
        addBadWord("硬了");
        addBadWord("陰囊");
        addBadWord("鮑魚");
        addBadWord("開鮑");
        addBadWord("開苞");
        addBadWord("雞歪");
        addBadWord("雞巴");
        addBadWord("雞八");
        addBadWord("雞掰");
        addBadWord("機歪");
        addBadWord("機巴");
        addBadWord("機八");
        addBadWord("機掰");
        addBadWord("陰莖");
        addBadWord("陰蒂");
        addBadWord("龜頭");
        addBadWord("包皮");
        addBadWord("老二");
        addBadWord("屁眼");
        addBadWord("肛門");
        addBadWord("你爸");
        addBadWord("你娘");
        addBadWord("你媽");
        addBadWord("老母");
        addBadWord("老木");
        addBadWord("幹你");
        addBadWord("操你");
        addBadWord("操他");
        addBadWord("操恁");
        addBadWord("欠幹");
        addBadWord("欠秋");
        addBadWord("狗幹");
        addBadWord("狗母");
        addBadWord("狗娘");
        addBadWord("陪睡");
        addBadWord("被睡");
        addBadWord("被騎");
        addBadWord("被幹");
        addBadWord("賣淫");
        addBadWord("亂倫");
        addBadWord("懶叫");
        addBadWord("哭夭");
        addBadWord("哭爸");
        addBadWord("死爸");
        addBadWord("破麻");
        addBadWord("婊子");
        addBadWord("婊仔");
        addBadWord("靠背");
        addBadWord("恁娘");
        addBadWord("恁爸");
        addBadWord("懶趴");
        addBadWord("呷塞");
        addBadWord("呷小");
        addBadWord("吃小");
        addBadWord("賭爛");
        addBadWord("卡小");
        addBadWord("出殯");
        addBadWord("出山");
        addBadWord("淋病");
        addBadWord("菜花");
        addBadWord("梅毒");
        addBadWord("皰疹");
        addBadWord("俗辣");
        addBadWord("睪丸");
        addBadWord("嘿咻");
        addBadWord("吃屎");
        addBadWord("手淫");
        addBadWord("性交");
        addBadWord("性侵");
        // Same entry as earlier in the list; addBadWord keeps only the first copy.
        addBadWord("亂倫");
        addBadWord("巨乳");
        addBadWord("爆乳");
        addBadWord("大奶");
        addBadWord("奶妹");
        addBadWord("賤貨");
        addBadWord("賤人");
        addBadWord("妓女");
        addBadWord("媽的");
        addBadWord("廢物");
        addBadWord("廢人");
        addBadWord("白痴");
        addBadWord("白吃");
        addBadWord("垃圾");
        addBadWord("自慰");
        addBadWord("精液");
        addBadWord("虐待");
        addBadWord("強姦");
        addBadWord("幹炮");
        addBadWord("打炮");
        addBadWord("勃起");
        addBadWord("潮吹");
        addBadWord("肉棒");
        addBadWord("吃屌");
        addBadWord("含屌");
        addBadWord("高潮");
        addBadWord("做愛");
        addBadWord("射精");
        addBadWord("射了");
        addBadWord("顏射");
        addBadWord("內射");
        addBadWord("口交");
        addBadWord("口暴");
        addBadWord("肛交");
        addBadWord("乳交");
        addBadWord("足交");
        addBadWord("吹簫");
        addBadWord("操暴");
        addBadWord("幹暴");
        addBadWord("操爆");
        addBadWord("幹爆");
        addBadWord("去死");
        addBadWord("王八");
        addBadWord("三小");

        // Single characters are added after every longer entry. As a result, censor masks a longer
        // phrase whole, with a mask sized to the phrase, before any one-character entry inside it
        // is replaced on its own with '*'.
        addBadWord("操");
        addBadWord("幹");
        addBadWord("賤");
        addBadWord("屎");
        addBadWord("尿");
        addBadWord("糞");
        addBadWord("屌");
        addBadWord("屄");
        addBadWord("死");
        addBadWord("姦");
        addBadWord("淫");
        addBadWord("閹");
        addBadWord("豬");
        addBadWord("狗");
        addBadWord("鮑");
        addBadWord("妓");
        addBadWord("奶");
        addBadWord("嬲");
        addBadWord("肏");
        addBadWord("插");
        addBadWord("穴");

        //英文
        addWholeWord("asshole");
        // Whole-word matching keeps this entry from firing inside the longer asshole above or
        // inside words such as class, because the padded form ' ass ' needs a space on both sides.
        addWholeWord("ass");
        addWholeWord("fuck");
        // Multi-word entries match only when the text has exactly one space between the words, as
        // here.
        addWholeWord("son of bitch");
        addWholeWord("bitch");
        addWholeWord("piss");
        addWholeWord("shit");
        addWholeWord("bullshit");
        addWholeWord("screw");
        addWholeWord("balls");
        addWholeWord("goddammit");
        addWholeWord("damn");
        addWholeWord("damned");
        addWholeWord("bastard");
        addWholeWord("dipshit");
        addWholeWord("cock-sucker");
        addWholeWord("cunt");
        addWholeWord("garbage");
        addWholeWord("sick");
        addWholeWord("suck");
        addWholeWord("kill");
        addWholeWord("dare");
        addWholeWord("hell");
        addWholeWord("dead");
        addWholeWord("insane");
        addWholeWord("stupid");
        addWholeWord("idiot");
        // Repeated entry; addWholeWord stores it only once.
        addWholeWord("screw");
        addWholeWord("testis");
        addWholeWord("testicle");
        addWholeWord("scrotum");
        addWholeWord("testosterone");
        addWholeWord("penis");
        addWholeWord("wrapper");
        addWholeWord("wrapping");
        addWholeWord("prepuce");
        addWholeWord("foreskin");
        addWholeWord("bust");
        addWholeWord("moron");
        addWholeWord("retarded");
        addWholeWord("scum");
        addWholeWord("breast");
        addWholeWord("chest");
        addWholeWord("thorax");
        addWholeWord("bosom");
        addWholeWord("nipple");
        addWholeWord("udder");
        addWholeWord("coward");
        addWholeWord("craven");
        addWholeWord("jerk");
        addWholeWord("lick");
        addWholeWord("piss");
        addWholeWord("opps");
        addWholeWord("swine");
        // Mixed case is fine here because addWholeWord lowercases every entry, giving ' up yours
        // '.
        addWholeWord("Up yours");
        addWholeWord("bull");
        addWholeWord("negro");
        addWholeWord("dick");
        addWholeWord("freak");
        addWholeWord("weirdo");
        addWholeWord("gross");
        addWholeWord("disgusting");
        addWholeWord("punk");
        addWholeWord("crap");
        addWholeWord("fucker");
        addWholeWord("cock");
        addWholeWord("cocksucker");
        addWholeWord("pissant");
        addWholeWord("piss-ant");
        addWholeWord("vagina");
        addWholeWord("perineum");
        addWholeWord("labium");
        addWholeWord("groin");
        addWholeWord("pudendum");
        addWholeWord("clitoris");
        addWholeWord("crab louse");
        addWholeWord("venereal");
        addWholeWord("sissy");
        addWholeWord("gay");
        addWholeWord("nigger");
        addWholeWord("cracker");
        addWholeWord("honky");
        addWholeWord("honkie");
        addWholeWord("honkey");
        addWholeWord("whitey");
        addWholeWord("coon");
        addWholeWord("darkie");
        addWholeWord("darky");
        addWholeWord("dickhead");
        addWholeWord("slut");
        addWholeWord("slope");
        addWholeWord("slope head");
        addWholeWord("the ching-chong chinaman");
        addWholeWord("freak");
        addWholeWord("bloody");
        addWholeWord("chin chun chow");
        addWholeWord("pig");
        addWholeWord("faggot");
        addWholeWord("fag");
    }

    /**
     * 单例
     * @return 对象实例
     */
    public static synchronized ProfanityFilter getInstance(){

        // synchronized makes the null check and the creation one step, so concurrent first callers
        // share one filter and it is registered only once.
        if (instance == null){

            instance = new ProfanityFilter();

            // 注册到资源管理器
            ResourceManager.getInstance().register(instance);
        }

        return instance;
    }

    /**
     * 添加敏感词
     * @param word 敏感单词
     */
    private void addBadWord(String word){

        // 只保存敏感词汇
        if (!this.badWords.contains(word)){

            // Duplicates are skipped, so repeated entries in the constructor add nothing to later
            // scans.
            this.badWords.add(word);
        }

    }

    /**
     * 添加完整匹配单词集合
     * @param word 规则匹配敏感词
     */
    private void addWholeWord(String word){

        // 检查时文本会转为小写，这里同样转为小写
        word = " " + word.toLowerCase() + " ";

        // 只保存敏感词汇
        if (!this.wholeWords.contains(word)){

            // Stored already padded, so the checks can use a plain indexOf on the padded text.
            this.wholeWords.add(word);
        }

    }

    /**
     * 是否包含敏感词
     * @param text 指定要检查的内容
     * @return true,有敏感词;false,否则
     */
    public final boolean containsProfanity(String text){

        // Stays false for null text and only ever changes to true, so a hit in either loop decides
        // the result.
        boolean profanity = false;

        // 检查不良词汇

        if (text != null){

            // 包含.
            for (int i = 0; i < this.badWords.size(); i++) {

                // Case-sensitive, exact substring test on the original text; the first hit ends
                // this loop.
                if (text.indexOf((String)this.badWords.get(i)) != -1){

                    profanity = true;
                    break;
                }
            }

            // 完整词汇
            text = " " + text.toLowerCase() + " " ;
            // Padding the text lets words at the very start or end match: 'ass' alone becomes '
            // ass ', which contains the stored ' ass '. Punctuation next to a word blocks a match,
            // so 'ass.' is not caught.
            for (int i = 0; i < this.wholeWords.size(); i++) {

                if (text.indexOf((String)this.wholeWords.get(i)) != -1){

                    profanity = true;
                    break;
                }
            }

        }

        return profanity;
    }


    /**
     * 文本审查，将敏感词替换
     * @param text 内容
     * @return 新的内容（小写，首尾带空格）
     */
    public final String censor(String text){

        // censor expects non-null text. Each bad word is replaced everywhere it occurs, in list
        // order, on the text as already changed by earlier entries.
        for (int i = 0; i < this.badWords.size(); i++) {

            String word = (String)this.badWords.get(i);

            if (text.indexOf(word) != -1){

                // The mask length follows the word length up to four characters. A three-character
                // entry becomes '*@#', which keeps the text length the same, while entries of four
                // or more characters get '*@#$'.
                if (word.length() >= 4){

                    text = text.replace(word, "*@#$");
                }
                else if (word.length() >= 3){

                    text = text.replace(word, "*@#");
                }
                else if (word.length() >= 2){

                    text = text.replace(word, "*@");
                }
                else{

                    text = text.replace(word, "*");
                }

            }
        }

        // Lowercasing and padding here put the text in the same form as the stored whole words,
        // and this padded form is what gets returned.
        text = " " + text.toLowerCase() + " " ;
        for (int i = 0; i < this.wholeWords.size(); i++) {

            String word = (String)this.wholeWords.get(i);

            // One replace can miss adjacent repeats, because neighbouring words share one space. '
            // ass ass ' becomes ' *@# ass ' after the first pass, since the first match used up
            // the middle space; the second pass gives ' *@# *@# '.
            while (text.indexOf(word) != -1) {

                text = text.replace(word, " *@# ");
            }
        }

        return text;
    }

    //dispose profanity filter
    @Override
    public final void dispose(){

        // After dispose the lists are null, so a filter reference kept from before fails on its
        // next call; a new filter must be fetched through getInstance.
        this.badWords.clear();
        this.badWords = null;

        this.wholeWords.clear();
        this.wholeWords = null;

        //set singleton
        instance = null;
    }
}
