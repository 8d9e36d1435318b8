/*
 * Holds regular expression strings for URLs, link tags, image keys, domain suffixes, names, emails
 * and punctuation; none of them is compiled here.
 */
package com.daltetia.yyd.utils;

public class PatternCode {
    public static final String _urlPtnV1 = "(/([\\w!.~\\-]+/?)*)?"
            + "(\\?(&?[\\w\\-#!~+.;]+(\\=[\\w\\[\\]\\-()!@#$%^*{}+:/'\\u4e00-\\u9fa5！￥【】：“”、？]+)?)+)?"
            + "(\\|([\\w\\[\\]\\-()!@#$%^&:+/'\"\\u4e00-\\u9fa5！￥【】：“”。，、？]+))?";
    /**
     * Matches an optional http or https scheme with slashes or backslashes, then a host of at
     * least two dot-separated parts. It continues with _urlPtnV1's optional path, query and
     * pipe-led suffix.
     */
    public static final String httpUrlPtnV1 = "((https?):[/\\\\]+)?((\\w[\\w-]+)(\\.[\\w~-]+){1,})" + _urlPtnV1;
    //图片链接
    private static final String files = "jpg|jpeg|gif|png";
    @Deprecated
    private static final String _httpBasePtn = "[\\w\\-#@%/:;$()~?+=\\\\.&]+";
    @Deprecated
    public static final String urlPtn = "(https?|ftp|gopher|telnet|file):([//\\\\]+)([\\w\\d:#@%/;$()~_?\\+\\-=\\\\\\.&]*)";
    private static final String dm = "ca|cn|com|de|edu|eu|fm|gov|gs|jp|net|org|tc|tw|tv|uk|us|vg|ws|hk|mo|kh";
    //a标签链接
    public static final String alinkPtn = "<a[^>]+\\s*href\\s*=\\s*[\"']+([^\"']*)[\"']+[^>]+>(.+?)</a>";


    /**
     * Group 1 is the name before ".jpg!": in a/b/key.jpg!x it is key.
     */
    public static final String ImgUkeyLinkUPtn = "^\\s*[\\w:/\\.]+" + "/([\\w\\-]+)\\.jpg!.*$";
    /**
     * Unanchored, so ".com" also matches inside ".company".
     */
    public static final String dmPtn = "\\.(" + dm + "|" + files + ")";

    public static final String namePtn = "[\\w\\u4e00-\\u9fa5\\-]+";

    public static final String atFollowPtn = "@([\\[\\]^`~!@#$%^&*()+=|{}':;',./?<>]+){1}\\s+";


    public static final String emailPtn = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";


    public static final String excludeCnEnPtn = "[\\[\\]\\-^+=*()|?{}`~!@#$%&|':;,.<>/~！@#￥%……&*（）—{}【】‘；：”“’。，、？]+";
    public static final String excludeEnPtn = "[\\[\\]^`~!@#$%^&*()+=|{}':;',./?<>]+";

    /**
     * Group 1 is the number inside tags such as [图片3], here "3".
     */
    public static final String tpcPicDescPtn = "\\[图片(\\d+)\\]";

    /**
     * This and urlArgValuePtn are character-class bodies without brackets, equal to the
     * pipe-suffix and query-value classes inside _urlPtnV1.
     */
    public static final String urlNamePtn = "\\w\\[\\]\\-()!@#$%^&:+/'\"\\u4e00-\\u9fa5！￥【】：“”。，、？";

    public static final String urlArgValuePtn = "\\w\\[\\]\\-()!@#$%^*{}+:/'\\u4e00-\\u9fa5！￥【】：“”、？";
}
