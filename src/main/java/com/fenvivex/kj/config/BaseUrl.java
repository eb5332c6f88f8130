/*
 * Holds the server roots and the request paths the app joins into URLs, all as string constants
 * with no behaviour of their own. Two path styles sit side by side. Short page fragments end in a
 * question mark, ready for a query string. Slash-led paths live under /api/teacher or
 * /api/curriculum. A slash-led path joins a root with no trailing slash into one clean URL, while
 * a fragment with no leading slash needs a root that ends in a slash. Several names hold identical
 * path text, so they reach the same endpoint, yet editing one leaves the others unchanged.
 */
package com.fenvivex.kj.config;

/**
 * Only public static final String fields with literal values, so Java inlines them into the
 * classes that use them; after a value is edited, every user must be recompiled to see it.
 */
public class BaseUrl {

	/**
	 * Root with no trailing slash, so it pairs with the slash-led /api paths below; put in front
	 * of a fragment such as LOGIN_URL, the host and the file name would run together.
	 */
	public static final String BASE_API_URL = "http://203.0.113.10";

	/**
	 * Second root, ending in a slash, which suits the fragments without a leading slash such as
	 * LOGIN_URL or CONFIG_URL; joined to a slash-led /api path it would give a double slash.
	 */
	public static final String BASE_API_URL_B = "http://www.app.example/";



	/**
	 * Same text as BASE_API_URL_B, but a separate constant, so editing one does not change the
	 * other.
	 */
	public static final String BASE_IMG_URL = "http://www.app.example/";
	/**
	 * Unlike BASE_IMG_URL it has no trailing slash, so any relative path joined to it needs its
	 * own leading slash.
	 */
	public static final String BASE_API_IMG = "http://media.example";
	// 分享
	public static final String SHARE_URL = "http://share.example/pages/customize/friendAcess.html?v1ointmentId=";
	//显示登录界面
	public static final String LOGIN_URL = "login.asp?";
	//配置
	public static final String CONFIG_URL = "config.asp?";
	//显示注册界面
	public static final String REG_URL = "reg.asp?";
	/**
	 * Same form as REG_URL above: a file name followed by a question mark, so parameters go
	 * straight after it without another separator.
	 */
	public static final String REG_XIEYI = "reg_xieyi.asp?";
	//发送验证码
	public static final String YZM_URL = "getPhoneVerifyCode.asp?";
	//修改密码
	public static final String CHANGEPASS = "ModifyPass.asp?";
	//找回密码 验证手机号码
	public static final String FINDPSW_YZ = "VerifyPass.asp?";
	//找回密码 设置新密码
	public static final String FINDPSW_CH = "ChangePass.asp?";
	//请求升级接口
	public static final String UPDATECHECK = "UpdateCheck.asp?";
	//校验验证码
	public static final String FCHECK_GET_VERIFYS = "/api/teacher/fcheckgetVerifys";
	//获取验证码
	public static final String FGET_VERIFYS = "/api/teacher/fgetVerifys";

	//工单显示
	public static final String GD_JINRI = "gongdan_oneday.asp?";
	//通知显示
	public static final String TONGZHI_LIST = "tongzhi_main_list.asp?";
	/**
	 * Companion of TONGZHI_LIST in the same question-mark fragment form, so it needs the
	 * slash-ended root rather than BASE_API_URL.
	 */
	public static final String TONGZHI_INFO = "tongzhi_info.asp?";
	//下面是用户中心
	//登录
	public static final String POST_LOGIN = "/api/teacher/login/postlogin";
	//获取验证码
	public static final String GET_VERIFYS = "/api/teacher/login/getVerifys";
	//注册
	public static final String REGISTER = "/api/teacher/login/register";
	//忘记密码
	public static final String FORGET = "/api/teacher/forget";

	//校验验证码
	public static final String CHECK_GET_VERIFYS = "/api/teacher/login/checkgetVerifys";
	/**
	 * Differs from CHECK_GET_VERIFYS only in the center segment in place of login, so these are
	 * two distinct endpoints despite the shared final name.
	 */
	public static final String CENTER_CHECK_GET_VERIFYS = "/api/teacher/center/checkgetVerifys";
	//学校
	public static final String SCHOOL = "/api/teacher/school";
	//学院
	public static final String COLLEGE = "/api/teacher/college";
	//全国城市及学校
	public static final String CITY_ALL = "/api/teacher/cityall";
	//意见反馈
	public static final String SUGGEST = "/api/teacher/suggest";
	//更新个人信息
	public static final String UPDATE_COLLEGE = "/api/teacher/center/updatecollege";
	//更新个人信息
	public static final String EDIT_NAME = "/api/teacher/center/editName";
	//更新个人信息
	public static final String EDIT_MOBILE = "/api/teacher/center/editmobile";
	//更新个人信息
	public static final String UPDATE_SCHOOL = "/api/teacher/center/updateschool";
	//更新密码
	public static final String EDIT_PASSWD = "/api/teacher/center/editPasswd";
	//更新头像
	public static final String EDIT_PIC = "/api/teacher/center/editPic";
	/**
	 * UPLOAD and POST_UPLOAD on the next line hold the same path text, so either name sends a
	 * request to the same endpoint.
	 */
	public static final String UPLOAD = "/api/teacher/upload";
	public static final String POST_UPLOAD = "/api/teacher/upload";



	//课堂显示
	public static final String POST_KTLB = "/api/teacher/classroom/lists";
	//课堂公告列表
	public static final String POST_KTGG = "/api/teacher/classroom/noticeList";
	//公告详情
	public static final String POST_NOTICEDETAIL = "/api/teacher/classroom/noticeDetail";
	//公告详情
	public static final String GONGGAOXIANGQING = "/api/teacher/classroom/noticeDetail";
	//课堂课时信息
	public static final String POST_KTKSXX = "/api/teacher/classroom/course";
	//课堂成员审核
	public static final String POST_MEMBERSHENHE = "/api/teacher/classroom/membershenhe";
	//课堂添加
	public static final String POST_ADD = "/api/teacher/classroom/add";
	//课堂信息修改
	public static final String POST_EDIT = "/api/teacher/classroom/edit";
	//课堂公告添加
	public static final String POST_KTGGADD = "/api/teacher/classroom/noticeAdd";
	//课堂成员信息
	public static final String POST_KTCYXX = "/api/teacher/classroom/membername";
	//课堂成员审核
	public static final String POST_KTCYSH = "/api/teacher/classroom/membershenhe";
	//课程删除
	public static final String KECHENG_DEL = "/api/teacher/curriculum/del";
	//课堂考勤统计
	public static final String KETAGN_POST_KAOQINTJ = "/api/teacher/classroom/kaoqintj";
	//课堂解散
	public static final String KETANG_JIESAN = "/api/teacher/classroom/jiesan";
	//课程编辑
	public static final String KECHENG_EDIT = "/api/teacher/curriculum/edit";
	//课程关联列表
	public static final String KECHENG_GUANLIANLIST = "/api/teacher/classroom/kengchengList";
	//课程详情
	public static final String KECHENG_DETAIL = "/api/teacher/curriculum/detail";
	//课程单元
	public static final String KECHENG_UNIT = "/api/teacher/course/unit";
	//课程单元详情
	public static final String KECHENG_UNITDETAIL = "/api/teacher/curriculum/unitdetail";
	//课程单元回执
	public static final String KECHENG_UNIT_HUIZHI = "/api/teacher/course/unitpost";
	//课程列表
	public static final String KECHENG_LISTS = "/api/teacher/curriculum/lists";
	//课程添加
	public static final String KECHENG_ADD = "/api/teacher/curriculum/add";
	/**
	 * Sits among the KECHENG curriculum paths but lives under the course segment, like
	 * KECHENG_UNIT, not under curriculum.
	 */
	public static final String KECHENG_YAO = "/api/teacher/course/yao";
	//课程分享
	public static final String KECHENG_MYFENXIANG = "/api/teacher/curriculum/myfenxiang";
	//课程查看作业
	public static final String KECHENG_MYZUOYE = "/api/teacher/curriculum/myzuoye";
	//作业详情
	public static final String KECHENG_ZYDETAIL = "/api/teacher/course/zydetail";

	//学生端课程查看分享详情
	public static final String MYFENXIANG2 = "/api/curriculum/classroom/studentfenxiang";
	/**
	 * From MYFENXIANG2 to KAOQIN2 the paths are under /api/curriculum/classroom instead of
	 * /api/teacher.
	 */
	public static final String MYHUDONG2 = "/api/curriculum/classroom/studenthudong";
	public static final String MYZUOYE2 = "/api/curriculum/classroom/studentzuoye";
	/**
	 * STUDENTSCORE drops the suffix 2 of its neighbours but shares their /api/curriculum/classroom
	 * prefix.
	 */
	public static final String STUDENTSCORE = "/api/curriculum/classroom/studentscore";
	/**
	 * The suffix 2 keeps these names apart from the /api/teacher/course constants such as KAOQIN
	 * and MYZUOYE further down, whose paths differ.
	 */
	public static final String KAOQIN2 = "/api/curriculum/classroom/studentkaoqin";


	//回执
	public static final String HUZHI_CHENGYUAN = "/api/teacher/classroom/huizhi";
	//作业详情
	public static final String KESHI_MEMBERZYDS = "/api/teacher/course/zydetail";
	//成员作业列表
	public static final String KESHI_MEMBERZYD = "/api/teacher/course/memberzyelists";
	//互动详情
	public static final String HUDONG_HDDETAIL = "/api/teacher/course/hddetail";
	//删除互动活动
	public static final String HUDONG_HDDEL = "/api/teacher/course/hddel";
	//开始互动活动
	public static final String HUDONG_HDSTART = "/api/teacher/course/hdstart";
	//作业开始
	public static final String ZUOYE_ZYSTART = "/api/teacher/course/zystart";
	//作业删除
	public static final String ZUOYE_ZYDEL = "/api/teacher/course/zydel";
	//点名
	public static final String KETANG_DIANMING = "/api/teacher/course/ktAdd";
	//互动活动列表
	public static final String KESHI_HDLISTS = "/api/teacher/course/hdlists";
	//课时列表
	public static final String KESHI_LISTS = "/api/teacher/course/lists";
	//课时提醒
	public static final String KESHI_TIXING = "/api/teacher/course/tixing";
	//课时补签
	public static final String KESHI_QIANBU = "/api/teacher/course/qianbu";
	//课时请假
	public static final String KESHI_LEAVE = "/api/teacher/course/leave";
	//课时作业
	public static final String KESHI_ZUOYE = "/api/teacher/course/zuoye";
	//课时作业添加
	public static final String KESHI_ZUOYEADD = "/api/teacher/course/zuoyeAdd";
	//课时作业更新
	public static final String KESHI_ZUOYEUPDATE = "/api/teacher/course/zuoyeupdate";
	//课时题库
	public static final String KESHI_TIKU = "/api/teacher/course/tiku";
	//课时删除
	public static final String KESHI_SHANCHU = "/api/teacher/course/shanchu";
	//课时作业列表
	public static final String KESHI_ZYELISTS = "/api/teacher/course/zyelists";
	//课时作业评价
	public static final String KESHI_ZYSHENHE = "/api/teacher/course/zyshenhe";
	//课时课堂点名详情
	public static final String QIANDAODETAIL = "/api/teacher/course/qiandaoDetail";
	//课时请假提交
	public static final String KESHI_LEAVEPOST = "/api/teacher/course/leavePost";
	//课时签到列表
	public static final String KESHI_QIANDAOLIST = "/api/teacher/course/qiandaoList";
	//课时签到新增
	public static final String KESHI_QIANDAOADD = "/api/teacher/course/qiandaoAdd";
	//课时分享新增
	public static final String KESHI_FENXIANGADD = "/api/teacher/course/fenxiangAdd";
	//课时课堂分享列表
	public static final String KESHI_FENXIANGLIST = "/api/teacher/course/fenxiangList";
	//课时课堂分享审核
	public static final String KESHI_FENXIANGSHENHE = "/api/teacher/course/myshareShenhe";
	//课时互动新增
	public static final String KESHI_HUDONGADD = "/api/teacher/course/hudongAdd";
	//课时互动更新
	public static final String HUDONGUPDATE = "/api/teacher/course/hudongupdate";
	//课时互动详情
	public static final String KESHI_HUDONGDESC = "/api/teacher/course/hudongdesc";
	//评论审核
	public static final String HUDONG_PINGLUN = "/api/teacher/course/tmshenhe";
	//我的互动
	public static final String MYHUDONG = "/api/teacher/course/myhudong";
	//课时成员
	public static final String KESHI_MEMBERNAME = "/api/teacher/course/membername";
	//我的分享
	public static final String MYFENXIANG = "/api/teacher/course/myfenxiang";
	//我的作业
	public static final String MYZUOYE = "/api/teacher/course/myzuoye";
	//课程表
	public static final String KESHIBIAO = "/api/teacher/curriculum/kcb";
	//查看评分汇总
	public static final String PINGSHIFEN = "/api/teacher/course/myscore";
	//考勤
	public static final String KAOQIN = "/api/teacher/course/kaoqin";
	//班级列表
	public static final String POST_BJLB = "/api/teacher/classes/lists";
	//班级公告
	public static final String POST_BJGG = "/api/teacher/classes/noticeList";
	//班级成员信息
	public static final String POST_BJCY = "/api/teacher/classes/membername";
	//班级简介
	public static final String POST_JIANJIE = "/api/teacher/classes/jianjie";
	//班级解散
	public static final String KESHI_JIESAN = "/api/teacher/classes/jiesan";
	//班级开启课堂
	public static final String BANJI_KETANG = "/api/teacher/classes/ketang";
	//班级审核成员
	public static final String BANJI_MEMBERSHENHE = "/api/teacher/classes/membershenhe";
	//课堂成员删除
	public static final String KESHI_MEMBERDEL = "/api/teacher/classroom/memberdel";
	//班级成员删除
	public static final String KESHI_CLASSES_MEMBERDEL = "/api/teacher/classes/memberdel";
	//课堂添加课时
	public static final String POST_COURSEADD = "/api/teacher/classroom/courseadd";
	//课堂批量添加课时
	public static final String POST_COURSEPLADD = "/api/teacher/classroom/coursepladd";
	//课堂基础信息
	public static final String POST_JICHU = "/api/teacher/classroom/jichu";
	//班级考勤统计
	public static final String POST_KAOQINTJ = "/api/teacher/classes/kaoqintj";
	//班级查看点名
	public static final String POST_KAOQINCK = "/api/teacher/classes/kaoqinck";
	//课时作业编辑
	public static final String KESHI_ZUOYEEDIT = "/api/teacher/course/zuoyeedit";
	//课堂首页
	public static final String POST_INDEX = "/api/teacher/classroom/index";
	//班级添加
	public static final String BANJI_ADD = "/api/teacher/classes/add";
	//班级修改
	public static final String BANJI_EDIT = "/api/teacher/classes/edit";
	
	//作业详情
	public static final String KESHI_ZYDETAIL = "/api/teacher/course/zydetail";

}
