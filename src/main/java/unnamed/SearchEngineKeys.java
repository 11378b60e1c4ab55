/*
 * Gathers public static String keys and page addresses, grouped by the section comments beside
 * them. None of the fields is final, so any code can reassign one and every later reader sees the
 * new value.
 */
package unnamed;

public class SearchEngineKeys {
    
  /**
   * Channel keys are short lowercase names; the comment beside each gives its section.
   */
  public static String topChannel="topnews";        //首页

  public static String  internationalChannel="international"; // 国际

  public static String  societyChannel="society"; // 社会

  public static String sportsChannel="sports"; // 体育

  public static String recreationChannel="recreation"; // 娱乐

  public static String financeChannel="finance"; // 财经

  public static String  scienceChannel="science"; // 科技

  public static String militaryChannel="military"; // 军事

  public static String themeChannel="themenews";

  /**
   * Page addresses for the news sections; the query parameters are part of each value and are used
   * as written.
   */
  public static String  topUrl="http://news.sina.cn/?sa=t124d13098v84&pos=103&vt=4";

  public static String  newsUrl="http://news.sina.cn/?sa=t141d49v68&pos=3&vt=4";
  
  public static String  newsUrlAlt="http://news.sina.cn/?sa=t141d50v68&pos=3&vt=4";

  public static String   sportsUrl="http://sports.sina.cn/?nor=1&pos=103&vt=4";

   public static String   entertainmentUrl="http://ent.sina.cn/?pos=103&vt=4";

   public static String   financeUrl="http://finance.sina.cn/?pos=103&vt=4";

    public static String   techUrl="http://tech.sina.cn/?pos=103&vt=4";

        public static String   militaryUrl="http://mil.sina.cn/?pos=103&vt=4";


                public static String oftenHomeKey = "often_home";

            	public static String sortHomeKey = "sort_home";
                
            //搜索引擎KEY
        	public static String baiduEngine="baidu";
        	/**
        	 * Search engine keys, each a lowercase name used as the stored value.
        	 */
        	public static String googleEngine="google";
        	public static String sogouEngine="sogou";
        	public static String easouEngine="easou";
        	public static String yichaEngine="yicha";
        	public static String zh360Engine="zh360";
        	public static String bingEngine="bing";
        	
        	//购物首页
        	public static String taobaoChannel="taobao";	// 淘宝
			public static String dangdangChannel="dangdang";	// 当当
			public static String jingdongChannel="jingdong";	// 京东
			public static String yamaxunChannel="yamaxun";	// 亚马逊
			
			//应用首页
			public static String officialSiteChannel="jalvaza";
			public static String yingyongbaoChannel="yingyongbao";	// 应用宝
			public static String app360Channel="app360";	// 手机助手
			
			//壁纸首页
			public static String zbBaiduChannel="zb_baidu";	// 百度壁纸
			/**
			 * The zb_ and tp_ prefixes keep wallpaper and image keys distinct when both groups
			 * name the same provider.
			 */
			public static String zbTupaChannel="zb_tupa";	// 图帕壁纸
			public static String zbGoogleChannel="zb_google";	// 谷歌搜索图片
			
			//图片首页
			public static String tpBaiduChannel="tp_baidu";	// 百度图片
			public static String tpGoogleChannel="tp_google";	// 谷歌搜索图片
			public static String tpSogouChannel="tp_sogou";	// 搜狗搜索图片
			public static String tpBingChannel="tp_bing";	// 必应搜索图片
			//便民首页
			public static String tiaomaChannel="tiaoma";	// 条码
			/**
			 * Utility keys follow the same pattern: lowercase names with the section comment
			 * beside each.
			 */
			public static String erweimaChannel="erweima";	// 二维码
			public static String kuaidiChannel="kuaidi";	// 快递
			

			// Engine keys under the names the search home uses, each the same value as its key above.
			public static String BAIDU = baiduEngine, GOOGLE = googleEngine, SOGOU = sogouEngine, EASOU = easouEngine,
					YICHA = yichaEngine, SO360 = zh360Engine, BING = bingEngine, TAOBAO = taobaoChannel,
					DANGDANG = dangdangChannel, JINGDONG = jingdongChannel, AMAZON = yamaxunChannel,
					JALVAZA = officialSiteChannel, YINGYONGBAO = yingyongbaoChannel, APP360 = app360Channel,
					BAIDU_MAP = zbBaiduChannel, TUBA = zbTupaChannel, GOOGLE_MAP = zbGoogleChannel,
					BAIDU_TP = tpBaiduChannel, GOOGLE_TP = tpGoogleChannel, SOGOU_TP = tpSogouChannel, BING_TP = tpBingChannel;
}
