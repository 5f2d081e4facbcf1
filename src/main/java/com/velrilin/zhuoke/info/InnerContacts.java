/*
 * Every server address is built once from the shared base URL B when the class is first loaded;
 * the class only holds text and makes no requests. The fields are public static but not final, so
 * any code can reassign them at runtime. The two int and two string type constants are the only
 * finals, and they contain no base URL.
 */
package com.velrilin.zhuoke.info;

import com.velrilin.zhuoke.activity.ZLHomeActivity;

/**
 * 服务端接口地址。每个地址的结尾与调用处拼接的方式一致：以 "=" 结尾的由调用处接上参数值；
 * 含 {0}.. 的用 MessageFormat 填入(参数均为字符串)；不带 "?" 的裸路径或由调用处加 "?..."，
 * 或作为 POST 地址(参数在表单里)。
 */
public class InnerContacts {

	/**
	 * Read during static initialization, so every field below captures the base URL's value at
	 * that moment; a base URL changed later does not reach these strings.
	 */
	private static final String B = ZLHomeActivity.webAppBaseUrl;

	/** 专场类型：type=0表示拍卖，type=1表示秒拍 */
	public static final int zcPaiType = 0;
	public static final int zcMiaoType = 1;
	/** 打开专场时的offercode */
	public static final String PaiOffer = "0";
	/**
	 * The same 0 and 1 as zcPaiType and zcMiaoType, kept as strings so they can be passed as an
	 * offercode.
	 */
	public static final String MiaoOffer = "1";

	/*=============== 首页/商家 ===============*/
	public static String getMemberString = B + "/UserManage/MemberJs?uid=";// +uid
	/**
	 * The four shop lists differ only in type (3, 4, 0, 2) and all fix pagesize at 20; appending
	 * page 2 gives .../Shop/ShopListJs?type=3&pagesize=20&page=2.
	 */
	public static String getShangJiaWeiPaiString = B + "/Shop/ShopListJs?type=3&pagesize=20&page=";// 微拍 +page
	public static String getShangJiaJiGouString = B + "/Shop/ShopListJs?type=4&pagesize=20&page=";// 机构 +page
	public static String getShangJiaWangPuString = B + "/Shop/ShopListJs?type=0&pagesize=20&page=";// 网铺 +page
	public static String getShangJiaMianFeiDianPuString = B + "/Shop/ShopListJs?type=2&pagesize=20&page=";// 免费店铺 +page
	/**
	 * Recommendations page by 10, not 20, so their page counts differ from the shop lists above.
	 */
	public static String getDianPuTuiJianString = B + "/Shop/TuiJianJs?pagesize=10&page=";// 店铺推荐 +page
	/**
	 * Ends in a bare ?, so the caller supplies the whole pair, mobile= plus the number, not just
	 * the value.
	 */
	public static String getMobileCodeString = B + "/UserInfo/FindPwdCodeJs?";// 找回密码验证码 +"mobile="+m
	public static String getmodifymimaString = B + "/UserInfo/ModifyPwdJs";// POST mobile,pwd

	/*=============== 购物车/订单 ===============*/
	public static String getcartinsertString = B + "/Cart/CartListJs?uid=";// 购物车列表 +uid
	public static String getcartdeleteString = B + "/Cart/DeleteCartJs?cartid=";// +cartid
	/**
	 * After the cartid value, the caller must also append the &oid= and &count= pairs.
	 */
	public static String getcartmodifyString = B + "/Cart/ModifyCartJs?cartid=";// +cartid&oid=&count=
	public static String getinsertcartString = B + "/Cart/AddCartJs";// POST uid,aucid,oid
	public static String getorderinfoString = B + "/order/OrderInfoJs?uid=";// +uid&cid=
	public static String getordertijiaoString = B + "/order/SubmitOrderJs";// POST
	public static String getOrderString = B + "/order/OrderListJs?uid=";// +uid&state=
	public static String getPmOrderString = B + "/order/PmOrderListJs?uid=";// +uid&state=
	public static String getMpOrderString = B + "/order/MpOrderListJs?uid=";// +uid&state=
	public static String getorderdetailString = B + "/order/OrderDetailJs?id=";// +orderid
	/**
	 * No ? yet: the caller starts the query itself, here ?uid=...&orderid=...&offerid=....
	 */
	public static String getpingjiaString = B + "/order/PingJiaJs";// +?uid=&orderid=&offerid=
	public static String getpingjiainsertString = B + "/order/InsertPingJiaJs";// POST
	public static String getauctionString = B + "/UserManage/MyAuctionJs?uid=";// +uid&type=&page=&pagesize=

	/*=============== 收货地址 ===============*/
	public static String getcontactlistString = B + "/UserManage/ContactListJs?uid=";// +uid
	public static String getcontdetailString = B + "/UserManage/ContactDetailJs";// +?uid=&ContactID=
	public static String getcontactmorenString = B + "/UserManage/SetDefaultContactJs";// POST
	public static String getcontactdeleteString = B + "/UserManage/DeleteContactJs";// POST
	public static String getcontactinsertString = B + "/UserManage/InsertContactJs";// POST
	public static String getcontmodifyString = B + "/UserManage/ModifyContactJs";// POST
	/**
	 * The three area addresses form a chain: the province list takes no parameter, then each city
	 * and district request passes the chosen parent as Area_FatherID.
	 */
	public static String getareaString = B + "/UserManage/AreaJs";// 省
	public static String getareatwoString = B + "/UserManage/AreaTwoJs";// 市 +?Area_FatherID=
	public static String getareathreeString = B + "/UserManage/AreaThreeJs";// 区县 +?Area_FatherID=

	/*=============== 收藏/积分/会员 ===============*/
	public static String getShoucangString = B + "/UserManage/ShouCangJs?uid=";// +uid&page=
	/**
	 * The page parameter is optional here, unlike the goods favourites above.
	 */
	public static String getDianpuShoucangString = B + "/UserManage/DianPuShouCangJs?uid=";// +uid[&page=]
	public static String getJifenString = B + "/UserManage/JifenJs?uid=";// +uid&page=
	public static String getmembernicknameString = B + "/UserManage/ModifyNickNameJs?uid=";// +uid&NickName=
	public static String getSmrzString = B + "/UserManage/SmrzJs?uid=";// 实名认证信息 +uid
	public static String getSmrzInsert = B + "/UserManage/InsertSmrzJs";// POST
	/**
	 * Like getMobileCodeString, this ends in ?, so callers write Mobile= themselves; note the
	 * capital M here.
	 */
	public static String getcodeString = B + "/UserManage/GetCodeJs?";// 验证码 +"Mobile="+m
	public static String getmobilemodifyString = B + "/UserManage/ModifyMobileJs";// POST Mobile,uid
	public static String getpwdchongzhilogonString = B + "/UserManage/ResetLoginPwdJs";// POST
	public static String getpwdchongzhiString = B + "/UserManage/ResetBondPwdJs";// POST
	public static String getpwdshezhiString = B + "/UserManage/SetBondPwdJs";// POST

	/*=============== 余额 ===============*/
	public static String getYuemingxiString = B + "/Account/ExpenseJs?page={0}&pagesize={1}&uid={2}";
	public static String getYueshourumingxiString = B + "/Account/IncomeJs?page={0}&pagesize={1}&uid={2}";
	/**
	 * A fourth placeholder, {3}, carries type, so four arguments are needed; a missing one leaves
	 * the literal {3} in the URL.
	 */
	public static String getyuelistString = B + "/Account/YueListJs?page={0}&pagesize={1}&uid={2}&type={3}";
	public static String getInsetString = B + "/Account/TiXianJs";// 提现 +?uid=&Money=

	/*=============== 贷款/鉴宝/送拍 ===============*/
	public static String getdaikuanString = B + "/DaiKuan/DaiKuanListJs?page={0}&pagesize={1}&uid={2}";
	public static String getdaikuandetailString = B + "/DaiKuan/DaiKuanDetailJs";// +?uid=&id=
	public static String getdaikuaninsertString = B + "/DaiKuan/InsertDaiKuanJs";// POST
	public static String getjianbaoString = B + "/JianBao/JianBaoListJs?page={0}&pagesize={1}&uid={2}";
	public static String getjianbaodetailString = B + "/JianBao/JianBaoDetailJs";// +?uid=&id=
	public static String getjianbaoinsertString = B + "/JianBao/InsertJianBaoJs";// POST
	public static String getsongpaiString = B + "/SongPai/SongPaiListJs?page={0}&pagesize={1}&uid={2}";
	public static String getsongpaideleteString = B + "/SongPai/DeleteSongPaiJs?uid=";// +uid&offerid=
	public static String getsongpaidetailString = B + "/SongPai/SongPaiDetailJs?uid=";// +uid&oid=
	public static String getsongpaiinsertString = B + "/SongPai/InsertSongPaiJs";// POST
	public static String getfenleiString = B + "/Shop/FenLeiJs";// 分类
	public static String getartfenleiString = B + "/Shop/ArtFenLeiJs";// 艺术机构分类

	/*=============== 卖家 ===============*/
	public static String getwangpuString = B + "/Market/ApplyShopJs?uid=";// 申请店铺 POST +uid
	public static String getshcompanyinfoString = B + "/Market/CompanyInfoJs?uid=";// +uid&st=
	public static String getshcompanyinfoinsertString = B + "/Market/SaveCompanyInfoJs?uid=";// POST +uid&st=
	public static String getshguanggaoString = B + "/Market/GuangGaoJs?companyid=";// +companyid
	public static String getshguanggaotijiaoString = B + "/Market/SaveGuangGaoJs?uid=";// POST +uid
	public static String getshnoticeString = B + "/Market/NoticeListJs?uid=";// +uid
	public static String getshnoticedetailString = B + "/Market/NoticeDetailJs?uid=";// +uid&nid=
	public static String getshnoticemodifyString = B + "/Market/SaveNoticeJs?uid=";// POST +uid&nid=
	public static String getshofferinsertString = B + "/Market/SaveGoodsJs";// POST
	/**
	 * Mixes both styles: fill {0} to {2} with MessageFormat first, then append &type= to the
	 * result.
	 */
	public static String getshcommentString = B + "/MarketManage/CommentListJs?page={0}&pagesize={1}&uid={2}";// +&type=
	public static String getshcommentdeleteString = B + "/MarketManage/DeleteCommentJs?ids=";// +ids
	public static String getshcommentdetailString = B + "/MarketManage/CommentDetailJs?uid=";// +uid&cid=&oid=
	public static String getshcommenthfString = B + "/MarketManage/ReplyCommentJs";// POST ids,intro
	public static String getshorderString = B + "/MarketManage/OrderListJs?page={0}&pagesize={1}&uid={2}&state={3}";
	public static String getshorderdetailString = B + "/MarketManage/OrderDetailJs?id=";// +id
	/**
	 * Posted, but OrderID, ExpressNo and SendType still go in the query after the caller adds ?.
	 */
	public static String getshorderfhString = B + "/MarketManage/SendOrderJs";// POST +?OrderID=&ExpressNo=&SendType=
	/**
	 * Here {3} is the flag parameter, not a state or a type.
	 */
	public static String getshshouhouString = B + "/MarketManage/ShouHouListJs?page={0}&pagesize={1}&uid={2}&flag={3}";
	public static String getshshouhoudetailString = B + "/MarketManage/ShouHouDetailJs?uid=";// +uid&sid=
	public static String getshshouhoutijiaoString = B + "/MarketManage/ShouHouSubmitJs?uid=";// POST +uid&sid=&tk=
	public static String getshzcmodifyString = B + "/MarketManage/SaveAuctionJs";// POST
	public static String getshzcofferString = B + "/MarketManage/AuctionOfferCountJs?uid=";// +uid&aucid=
	public static String getshzcofferaddString = B + "/MarketManage/AddAuctionOffersJs?uid=";// POST +uid&aucid=&ids=
	/**
	 * Four placeholders, the last being the auction id aucid.
	 */
	public static String getshzcofferxzString = B + "/MarketManage/SelectOffersJs?page={0}&pagesize={1}&uid={2}&aucid={3}";
}
