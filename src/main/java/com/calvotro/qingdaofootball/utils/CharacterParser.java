/*
 * Turns a string into lowercase, toneless pinyin one character at a time. Each character is
 * encoded in GBK. If its two-byte code falls in the lookup range, it is matched against a table
 * holding the first character of each syllable. Other Han characters go through an ICU
 * transliterator on API 29 and above. Everything else, including ASCII, is appended unchanged. The
 * table codes are computed once, in the private constructor of the lazily created single instance.
 */
package com.calvotro.qingdaofootball.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.nio.charset.Charset;

/**
 * 汉字转拼音（小写、无声调），供地区列表按首字母排序。国标一级汉字按读音排列，查表得出读音；
 * 其余汉字在 Android 10 以上用 ICU 转写，不能转的字原样保留
 */
public class CharacterParser {

    /** 第 i 个字是 SPELLS 第 i 个读音在国标一级汉字中的第一个字 */
    private static final String BOUNDS = "啊埃鞍肮凹芭白斑邦苞杯奔崩逼鞭标鳖彬兵玻捕擦猜餐苍操厕层插拆搀昌超车郴撑吃充抽初揣川疮吹春戳疵聪凑粗蹿摧村磋搭呆耽当刀德"
            + "蹬堤颠碉跌丁丢东兜督端堆墩掇蛾恩而发藩坊菲芬丰佛否夫噶该干冈篙哥给根耕工钩辜刮乖棺光瑰辊锅哈骸酣夯壕呵嘿痕哼轰喉呼花槐欢"
            + "荒灰荤豁击嘉歼僵蕉揭巾荆炯揪鞠捐撅均喀开刊康考坷肯坑空抠枯夸块宽匡亏坤括垃莱蓝琅捞勒棱厘俩联粮撩列琳玲溜龙楼芦峦掠抡萝妈"
            + "埋瞒芒猫么玫门萌眯棉苗蔑民明谬摸谋拇拿氖南囊挠呢馁嫩能妮蔫娘鸟捏您柠牛脓奴暖虐挪哦欧啪拍攀乓抛呸喷砰坯篇飘撇拼乒坡剖扑期"
            + "掐牵枪橇切钦青琼秋趋圈缺裙然瓤饶惹壬扔日戎揉茹软蕊闰若撒腮三桑搔瑟森僧莎筛珊墒梢奢砷声师收蔬刷摔栓霜谁吮说斯松搜苏酸虽孙"
            + "蓑塌胎坍汤掏特藤梯天挑贴厅通偷凸湍推吞拖挖歪豌汪威瘟嗡挝巫昔瞎掀相萧楔薪星兄休墟轩靴勋压焉殃邀椰一茵英哟拥幽迂鸳曰耘匝栽"
            + "咱赃遭责贼怎增扎摘瞻樟招遮珍蒸芝中舟珠抓拽专桩椎谆捉兹鬃邹租钻嘴尊昨";
    /**
     * Must hold exactly one syllable per character of BOUNDS, in the same order, because convert
     * returns SPELLS[i] for the index it finds in codes. Adding or removing an entry in only one
     * of them shifts every later result.
     */
    private static final String[] SPELLS = ("a ai an ang ao ba bai ban bang bao bei ben beng bi bian biao bie bin bing bo bu ca cai can "
            + "cang cao ce ceng cha chai chan chang chao che chen cheng chi chong chou chu chuai chuan "
            + "chuang chui chun chuo ci cong cou cu cuan cui cun cuo da dai dan dang dao de deng di dian "
            + "diao die ding diu dong dou du duan dui dun duo e en er fa fan fang fei fen feng fo fou fu ga "
            + "gai gan gang gao ge gei gen geng gong gou gu gua guai guan guang gui gun guo ha hai han hang "
            + "hao he hei hen heng hong hou hu hua huai huan huang hui hun huo ji jia jian jiang jiao jie "
            + "jin jing jiong jiu ju juan jue jun ka kai kan kang kao ke ken keng kong kou ku kua kuai kuan "
            + "kuang kui kun kuo la lai lan lang lao lei leng li lia lian liang liao lie lin ling liu long "
            + "lou lu luan lue lun luo ma mai man mang mao me mei men meng mi mian miao mie min ming miu mo "
            + "mou mu na nai nan nang nao ne nei nen neng ni nian niang niao nie nin ning niu nong nu nuan "
            + "nue nuo o ou pa pai pan pang pao pei pen peng pi pian piao pie pin ping po pou pu qi qia "
            + "qian qiang qiao qie qin qing qiong qiu qu quan que qun ran rang rao re ren reng ri rong rou "
            + "ru ruan rui run ruo sa sai san sang sao se sen seng sha shai shan shang shao she shen sheng "
            + "shi shou shu shua shuai shuan shuang shui shun shuo si song sou su suan sui sun suo ta tai "
            + "tan tang tao te teng ti tian tiao tie ting tong tou tu tuan tui tun tuo wa wai wan wang wei "
            + "wen weng wo wu xi xia xian xiang xiao xie xin xing xiong xiu xu xuan xue xun ya yan yang yao "
            + "ye yi yin ying yo yong you yu yuan yue yun za zai zan zang zao ze zei zen zeng zha zhai zhan "
            + "zhang zhao zhe zhen zheng zhi zhong zhou zhu zhua zhuai zhuan zhuang zhui zhun zhuo zi zong "
            + "zou zu zuan zui zun zuo").split(" ");
    private static final Charset GBK = Charset.forName("GBK");

    private static CharacterParser characterParser;
    /**
     * codes[i] is the GBK code of BOUNDS.charAt(i). Because the table follows the pronunciation
     * order of that block, the array rises, which lets convert scan it backwards.
     */
    private final int[] codes = new int[BOUNDS.length()];
    /**
     * Created only on first need, so devices below API 29 never load the ICU class.
     */
    private Transliterator transliterator;

    private CharacterParser() {
        for (int i = 0; i < codes.length; i++) {
            codes[i] = gbCode(BOUNDS.charAt(i));
        }
    }

    public static CharacterParser getInstance() {
        // The first call builds the instance; the constructor encodes each table character once,
        // so later lookups only compare ints.
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // Each char is converted on its own: a surrogate pair is handled as two separate chars,
        // and an empty input returns an empty string.
        for (int i = 0; i < chs.length(); i++) {
            buffer.append(convert(chs.charAt(i)));
        }
        return buffer.toString();
    }

    private String convert(char ch) {
        int code = gbCode(ch);
        // The table lookup applies only from the first table character up to 0xD7F9, and only when
        // the trail byte is at least 0xA1. A 0 from gbCode fails the first test. For example, a
        // character whose code lies between those of 埃 and 鞍 stops the backward scan at 埃's index
        // and returns "ai".
        if (code >= codes[0] && code <= 0xD7F9 && (code & 0xFF) >= 0xA1) {
            int i = codes.length - 1;
            while (codes[i] > code) i--;
            return SPELLS[i];
        }
        // Below API 29, a Han character outside the table comes back unchanged.
        if (Character.UnicodeScript.of(ch) == Character.UnicodeScript.HAN && Build.VERSION.SDK_INT >= 29) {
            if (transliterator == null) {
                // Han-Latin gives pinyin with tone marks, Latin-ASCII strips the marks, and Lower
                // lowercases, matching the form of the table's output.
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            }
            return transliterator.transliterate(String.valueOf(ch));
        }
        return String.valueOf(ch);
    }

    private static int gbCode(char ch) {
        byte[] bytes = String.valueOf(ch).getBytes(GBK);
        // Packs the two GBK bytes into one int, high byte first. Each byte is masked so sign
        // extension cannot corrupt the result. Any char that does not encode to exactly two bytes,
        // such as ASCII, yields 0.
        return bytes.length == 2 ? (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF) : 0;
    }
}
