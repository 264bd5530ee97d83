/*
 * Holds application-wide settings as public static fields. The nested Net class builds each server
 * endpoint URL by joining a scheme, the literal "://api", BASE_NAME, a service prefix and an
 * action path. Net's fields are computed once, in declaration order, when Net is first
 * initialized. At that moment they read IS_NEED_HTTPS and BASE_NAME from the outer class, so any
 * code that changes those two fields must do so before anything touches Net; a later change leaves
 * every stored URL as it was. Most fields here are not final, so callers read their current values
 * at run time instead of getting them inlined at compile time.
 */
package ddzx.com.three_lib;

/**
 * 公共变量
 */

public class Constants {
    /**
     * 是否走初始化流程
     */
    public static boolean IS_INIT = false;
    /**
     * 是否是debug版本
     */
    public static boolean DEBUG = false;
    // ----------分页加载------------
    public static String PAGE_SIZE = "20";

    // 用于传递的String
    public static String PASS_STRING = "pass_string";
    // 用于传递的PASS_OBJECT
    public static String PASS_OBJECT = "pass_object";
    // 大道的id
    public static String RELATIVE_ID = "relative_id";
    // college的id
    public static String COLLEGE_ID = "college_id";
    // 视频的id
    public static String VIDEO_ID = "video_id";
    // 用于区分是哪个跳转过来的PASS_TYPE
    public static String PASS_TYPE = "PASS_TYPE";
    //msgcode（最后一条的）
    public static final String TEST_ANSWER = "test_answer";
    //使用ssl认证
    public static boolean IS_NEED_HTTPS = true;
    // ----------加密信息------------
    // 加密方式,默认utf8（跟ss端比对，模拟后台的加密）
    public static String SERVER_ENCODE = "utf-8";
    // 加密方式,默认utf8（跟ss端比对，模拟后台的加密（key））
    public static String SERVER_KEY = "YOUR_SERVER_KEY";
    // ----------IM修改------------
    public static final int KEY_BORAD_HIEGHT = 200;
    // ----------point------------
    // 迷你地图的大小（单位dpi）
    public static final int ICON_RADIU_BIG = 30;
    /**
     * Unlike the final ICON_RADIU_BIG above, this radius is a plain static int. Other classes read
     * its current value at run time, and any assignment to it is seen by later readers. A change
     * to the final field's 30, by contrast, is copied into each class that uses it when that class
     * is compiled, so those users must be recompiled to see the new value. Nothing in this class
     * derives one radius from the other; 5 and 30 are set independently and must be edited
     * separately.
     */
    public static int ICON_RADIU = 5;
    // 原图压缩倍数
    public static float IMG_SCALE = 0.42f;
    // 原图压缩倍数
    public static float IMG_SCALE_DETAIL = 0.45f;

    // ----------support------------
    public static String BASE_NAME = "";

    //关于接口管理
    public static class Net {
        public static String HTTP_CERTIFY = IS_NEED_HTTPS ? "https" : "http";
        /**
         * Each base prefix concatenates the scheme, "://api", BASE_NAME and a service segment with
         * no separator added between them. BASE_NAME must therefore carry whatever sits between
         * "api" and the segment, including any slash needed before it. For this field the result
         * is HTTP_CERTIFY + "://api" + BASE_NAME + "base/", and the registration, login, SMS code
         * and video-address URLs further down append paths beginning "api/" to it. Java rejects a
         * simple-name forward reference in a static field initializer, so a base prefix must stay
         * declared above every field that uses it.
         */
        public static String BASE_API = HTTP_CERTIFY + "://api" + BASE_NAME + "base/";
        /**
         * Supplies the "school/api/" prefix for the comment, follow, course selection, parent and
         * collect-status URLs. The same prefix is also reached by SCHOOL_API + "api/". For
         * example, SCHOOL_API + "api/GoalManage/getInfo" and SERVER_DEFAULT_FOCUS +
         * "GoalManage/getInfo" produce identical strings. Changing the "school/" or "api/"
         * segments in only one of these two fields would split URLs that are now equal. Keep the
         * two fields in step when moving either one.
         */
        public static String SERVER_DEFAULT_FOCUS = HTTP_CERTIFY + "://api" + BASE_NAME + "school/api/";
        /**
         * 用HTTP_CERTIFY参数接口：
         * 1.publics/login                                 登录
         * 2.Classroom/index                               首页
         * 3.Classroom/teachingList                        教案包列表
         * 4.Classroom/getHomework                         查看作业
         * 5.Classroom/addHomework                         新增作业
         * 6.publics/sendSms                               获取验证码
         * 7.user/savePic                                  修改头像
         * 8.user/getMessage                               我的消息
         * 9.publics/getSchoolList                         获取学校列表
         * 10.CollectManage/getList                        收藏列表
         * 11.CollectManage/addInfo                        添加收藏
         * 12.CollectManage/delInfo                        编辑收藏
         * 13.Classroom/getInfo                            课堂教案
         */
        public static String SERVER_DEFAULT = HTTP_CERTIFY + "://api" + BASE_NAME + "student2/api/";
        //评测部分接口
        public static String SERVERS_EVALUTE = HTTP_CERTIFY + "://api" + BASE_NAME + "evaluate2/api/";
        //im相关接口
        public static String SERVERS_IM = HTTP_CERTIFY + "://api" + BASE_NAME + "expert/im/";
        //扫码部分接口
        public static String SERVER_SCAN_CODE = HTTP_CERTIFY + "://api" + BASE_NAME + "student2/";
        //扫码部分接口
        public static String SERVER_SCAN_CODE_ELSE = HTTP_CERTIFY + "://api" + BASE_NAME + "/student/";
        /**
         * ddzx的整体接口
         */
        public static String SERVER_DDZX_API = HTTP_CERTIFY + "://api" + BASE_NAME + "ddzx/Api/";
        //学校的整体接口
        public static String SCHOOL_API = HTTP_CERTIFY + "://api" + BASE_NAME + "school/";

        //大道的接口
        public static String NEW_DADAO_DATA = HTTP_CERTIFY + "://api" + BASE_NAME + "service/api/";

        //教育局的校园通知
        public static String EDU_API = HTTP_CERTIFY + "://api" + BASE_NAME + "edu/api/";

        /**
         * college的api接口
         */
        public static String COLLEGE_API = HTTP_CERTIFY + "://api" + BASE_NAME + "college/api/";

        /**
         * college的index接口
         */
        public static String COLLEGE_API_INDEX = HTTP_CERTIFY + "://api" + BASE_NAME + "college/index/";
        //学校班级相关接口
        public static String SCHOOL_COLLEGE = HTTP_CERTIFY + "://api" + BASE_NAME + "school/student/";
        /**
         * 七牛云相关接口
         */
        public static String GET_QINIU_IMAGE_TOKEN = HTTP_CERTIFY + "://api" + BASE_NAME + "base/api/Qiniu/getToken";

        /**
         * 用server_default的地址接口：
         * 1.publics/login                                 登录
         * 2.Classroom/index                               首页
         * 3.Classroom/teachingList                        教案包列表
         * 4.Classroom/getHomework                         查看作业
         * 5.Classroom/addHomework                         新增作业
         * 6.publics/sendSms                               获取验证码
         * 7.user/savePic                                  修改头像
         * 8.user/getMessage                               我的消息
         * 9.publics/getSchoolList                         获取学校列表
         * 10.CollectManage/getList                        收藏列表
         * 11.CollectManage/addInfo                        添加收藏
         * 12.CollectManage/delInfo                        编辑收藏
         * 13.Classroom/getInfo                            课堂教案
         */
        //登录链接
        public static String PUBLIC_LOGIN = SERVER_DEFAULT + "publics/login";
        //验证码登录链接
        public static String PUBLICS_LOGINCODE = SERVER_DEFAULT + "publics/loginCode";
        //首页链接
        public static String CLASSROOM_INDEX = SERVER_DEFAULT + "Classroom/index";
        //教案包列表
        public static String CLASSROOM_TEACHINGLIST = SERVER_DEFAULT + "Classroom/teachingList";
        //教案包列表Lesson/getListContent
        public static String LESSON_GETLISTCONTENT = SCHOOL_COLLEGE + "Lesson/getListContent";
        //教案包列表Lesson/getList
        public static String LESSON_GETLISTCONTENT_EXTR = SCHOOL_COLLEGE + "Lesson/getList";
        //添加评测登录
        public static String EVALUATE_ADDINFO = SERVERS_EVALUTE + "Evaluate/addInfo";
        //查看作业
        public static String CLASSROOM_GETHOMEWORK = SERVER_DEFAULT + "Classroom/getHomework";
        //新增作业
        public static String CLASSROOM_ADDHOMEWORK = SERVER_DEFAULT + "Classroom/addHomework";
        //阅读作业
        public static String CLASSROOM_READOVERLIST = SERVER_DEFAULT + "Classroom/readOverList";
        //获取验证码
        public static String GET_CODE = SERVER_DEFAULT + "publics/sendSms";
        //修改头像
        public static String USER_SAVEPIC = SERVER_DEFAULT + "user/savePic";
        //我的消息
        public static String MY_GETMESSAGE = SERVER_DEFAULT + "user/getMessage";
        //学校列表
        public static String PUBLIC_GETSCHOOLLIST = SERVER_DEFAULT + "publics/getSchoolList";
        //收藏列表
        public static String COLLECTMANAGE_GETLIST = SERVER_DEFAULT + "CollectManage/getList";
        //添加收藏
        public static String COLLECTMANAGE_ADDINFO = SERVER_DEFAULT + "CollectManage/addInfo";
        //编辑收藏
        public static String COLLECTMANAGE_DELINFO = SERVER_DEFAULT + "CollectManage/delInfo";
        //课堂教案
        public static String CLASSROOM_GETINFOV4 = SERVER_DEFAULT + "Classroom/getInfo";


        /**
         * 用server_default_focus的地址：
         * 1.CommentManage/getMixedList  评论列表
         * 2.CommentManage/addInfo       发表评论
         */
        //1.CommentManage/getMixedList  评论列表
        public static String COMMENTMANAGE_GETLIST = SERVER_DEFAULT_FOCUS + "CommentManage/getMixedList";
        //2.CommentManage/addInfo       发表评论
        public static String COMMENTMANAGE_ADDINFO = SERVER_DEFAULT_FOCUS + "CommentManage/addInfo";

        /**
         * 文章的信息
         */
        public static String ARTICLE_GETINFO = SERVER_DEFAULT + "Article/getInfo";

        /**
         * ddzx/Api/lessonplan.TeacherUse/prepareDetailMain
         * 获取教案的详情列表
         */
        public static String PREPAREDETAILMAIN = SERVER_DDZX_API + "lessonplan.TeacherUse/prepareDetailMain";

        //设置性别
        public static String USER_SAVEGENDER = SERVER_DEFAULT + "user/saveGender";
        //设置生日
        public static String USER_SAVEBIRTHDAY = SERVER_DEFAULT + "user/saveBirthday";
        //设置手机号
        public static String USER_SAVEMOBILE = SERVER_DEFAULT + "user/saveMobile";
        //设置密码
        public static String PUBLICS_RESETPASSWORD = SERVER_DEFAULT + "publics/resetPassword";

        //根据旧密码重置新密码
        public static String USER_RESETPASSWORDBYPWD = SERVER_DEFAULT + "user/resetPasswordByPwd";

        //根据电话号码重置新密码
        public static String USER_RESETPASSWORDBYTEL = SERVER_DEFAULT + "user/resetPasswordByTel";
        //获取版本更新
        public static String PUBLICS_PROUPDATE = SERVER_DEFAULT + "publics/proUpdate";


        /**
         * 高考学达咨询部分
         */
        //1.college/getAppList    获取推荐高校
        public static String COLLEGE_GETAPPLIST = SERVER_DEFAULT + "college/getAppList";
        //2. 获取城市列表
        public static String PUBLICS_GETCITYLIST = SERVER_DEFAULT + "publics/getCityList";
        //3.College/getYear
        //获取录取年份信息 get
        public static String COLLEGE_GETYEAR = SERVER_DEFAULT + "College/getYear";
        //4.College/getCollegeList
        //获取大学列表 get
        public static String COLLEGE_GETCOLLEGELIST = SERVER_DEFAULT + "College/getCollegeList";
        //QRCODE/API获取分数查询数据  /college/three/LibraryData/searchItemV2
        public static String LIBRARYDATA_SEARCHITEMV2 = HTTP_CERTIFY + "://api" + BASE_NAME + "college/three/LibraryData/searchItemV2";
        //5.College/getCollegeInfo
        //获取大学信息  get
        public static String COLLEGE_GETCOLLEGEINFO = SERVER_DEFAULT + "College/getCollegeInfo";
        //6.College/getAioCollegeMajorList
        //获取大学专业列表  get
        public static String COLLEGE_GETAIOCOLLEGEMAJORLIST = SERVER_DEFAULT + "College/getAioCollegeMajorList";
        //7.College/getCollegeScoreInfo
        //获取大学分数线信息  get
        public static String COLLEGE_GETCOLLEGESCOREINFO = SERVER_DEFAULT + "College/getCollegeScoreInfo";
        //8..College/SearchList
        //查询高校和专业  get
        public static String COLLEGE_SEARCHLIST = SERVER_DEFAULT + "College/SearchList";
        //9.collegeadmin/getcollegebatch查询招生批次 get
        public static String COLLEGEADMIN_GETCOLLEGEBATCH = COLLEGE_API_INDEX + "collegeAdmin/getCollegeBatch";
        //10.College/getCollegePicList
        //查询大学图片 get
        public static String COLLEGE_GETCOLLEGEPICLIST = SERVER_DEFAULT + "College/getCollegePicList";

        //11.高考学达-关注模块
        //关注高校
        public static String FOLLOWMANAGE_ADDINFO = SERVER_DEFAULT_FOCUS + "FollowManage/addInfo";
        //取消关注
        public static String FOLLOWMANAGE_DELINFO = SERVER_DEFAULT_FOCUS + "FollowManage/delInfo";
        //关注列表
        public static String FOLLOWMANAGE_GETLIST = SERVER_DEFAULT_FOCUS + "FollowManage/getList";
        //12.College/getArticleList
        //列表根据大学返回所有的文章
        public static String COLLEGE_GETARTICLELIST = SERVER_DEFAULT + "College/getArticleList";
        //13./College/getVideoList
       //关于高校显示所有的视频

        public static String COLLEGE_GETVIDEOLIST = SERVER_DEFAULT + "College/getVideoList";

       //14.MajorCollegeList
        //专业里面的学校列表显示
        public static String  COLLEGE_MAJORCOLLEGELIST = SERVER_DEFAULT + "College/majorCollegeList";

        //15.Colleg/majorinfo
        //获取学校专业内容
        public static String COLLEGE_GETCOLLEGEMAJORINFO = SERVER_DEFAULT + "College/majorInfo";
       //16.College/getLevelMajorList
        //获取详情专业列表
        public static String COLLEGE_GETLEVELMAJORLIST = SERVER_DEFAULT + "College/getLevelMajorList";

        //17.College/majorAllList
        //获取学校专业内容
        public static String COLLEGE_MAJORALLLIST = SERVER_DEFAULT + "College/majorAllList";

        //18 获取occupationTypeList
        //获取职业分类
        public static String COLLEGE_OCCUPATIONTYPELIST = SERVER_DEFAULT + "College/occupationTypeList";

        //19 /College/occupationList
        //获取职业列表
        public static String COLLEGE_OCCUPATIONLIST = SERVER_DEFAULT + "College/occupationList";

        //20 /College/occupationMajorList
         //获取职业专业列表
        public static String COLLEGE_OCCUPATIONMAJORLIST = SERVER_DEFAULT + "College/occupationMajorList";

       //21 college/occupationInfo
        //获取职业详情
        public static String COLLEGE_OCCUPATIONINFO = SERVER_DEFAULT + "College/occupationInfo";
      //22 college/videoInfo
        //获取大学视频信息
        public static String COLLEGE_VIDEOINFO = SERVER_DEFAULT + "College/videoInfo";
        //录取数据另一套
        //1.志愿中的限定的信息
        public static String WILL_GETSCHOOL = SERVER_DEFAULT + "will/getSchool";




        /**
         * 测评部分接口
         */
        //1.学业测评链接
        public static String QUESTION_GETZONE = SERVERS_EVALUTE + "Question/getZone";
        //2.评论测评列表
        public static String QUESTION_GETLIST = SERVERS_EVALUTE + "Question/getList";
        //2.5新版本1-3
        public static String NEW_QUESTION_GETINFO = SERVERS_EVALUTE + "Question/getInfoV2";
        //3.测评结果列表
        public static String RESULT_GETLIST = SERVERS_EVALUTE + "Result/getList";
        //4.测评结果详情
        public static String RESULT_GETINFO = SERVERS_EVALUTE + "Result/getInfo";
        //college/api/Evaluate/evaluate_result
        //评测结果列表
        public static String EVALUATE_RESULT = COLLEGE_API + "Evaluate/evaluate_result";
        //college/api/Evaluate/getresult?id=2
        //评测得分结果
        public static String EVALUATE_GETRESULT = COLLEGE_API + "Evaluate/getresult";
        //school/student/Evaluate/getResultList
        //评测得分结果
        public static String EVALUATE_GETRESULTLIST = SCHOOL_COLLEGE + "Evaluate/getResultList";

       /**
         * im相关接口
         * chat/gettoken（获取用户环信账户）get
         * experts/getExperts（专家列表）get
         * experts/getaiotagsList（专家默认类别）get
         * experts/getBaseInfo（基本数据）get
         * Commentary/getArticleList（文章列表）get
         * chat/apiUpdateUser post   修改个人信息
         * experts/addHelpPeople post   提交注册信息
         * experts/getExpertById get   获取专家信息
         * chat/apiGetInfo get   获取电话信息
         */
        //getimaccount
        public static String GET_IM_ACCOUNT = SERVERS_IM + "chat/gettoken";
        //gt专家列表
        public static String EXPERTS_GETEXPERTS = SERVERS_IM + "experts/getExperts";
        //专家默认列表
        public static String EXPERTS_GETDEFAULTLIST = SERVERS_IM + "experts/getaiotagsList";
        //专家基本数据
        public static String EXPERTS_GETBASEINFO = SERVERS_IM + "experts/getBaseInfo";
        //获取文章列表信息（专家参数）
        public static String COMMENTARY_GETARTICLELIST = SERVERS_IM +"Commentary/getArticleList";
        //修改个人信息
        public static String IM_UPLOAD_INFO = SERVERS_IM +"chat/apiUpdateUser";
        //im专家注册帮助链接
        public static String EXPERTS_ADDHELPPEOPLE = SERVERS_IM +"experts/addHelpPeople";
        //im获取专家信息
        public static String EXPERTS_GETEXPERTBYID = SERVERS_IM +"experts/getExpertById";
        //im获取个人电话信息
        public static String CHAT_APIGETINFO = SERVERS_IM +"chat/apiGetInfo";




        /**
         * 课堂互动
         * Interaction/toCourse get
         * Interaction/numberSign get
         * Interaction/getContentList get
         * Interaction/homeworkList get
         * Interaction/getQuestionList get
         * Interaction/stuInsertQuestion post
         * Interaction/insertPicOnWord get
         * Interaction/homeworkContent get
         * Interaction/remarkList get
         * Interaction/homeworkSubmit get
         * Interaction/contentSign get
         */
        //签到
        public static String INTERACTION_TOCOURSE = SERVER_DEFAULT + "Interaction/toCourse";
        //课堂编号签到
        public static String INTERACTION_NUMBERSIGN = SERVER_DEFAULT + "Interaction/numberSign";
        //知识图谱
        public static String INTERACTION_GETCONTENTLIST = SERVER_DEFAULT + "Interaction/getContentList";
        //作业列表
        public static String INTERACTION_HOMEWORKLIST = SERVER_DEFAULT + "Interaction/homeworkList";
        //查看问题
        public static String INTERACTION_GETQUESTIONLIST = SERVER_DEFAULT + "Interaction/getQuestionList";
        //提交问题
        public static String INTERACTION_STUINSERTQUESTION = SERVER_DEFAULT + "Interaction/stuInsertQuestion";
        //提问
        public static String INTERACTION_INSERTPICONWORD = SERVER_DEFAULT + "Interaction/insertPicOnWord";
        //查看作业
        public static String INTERACTION_HOMEWORKCONTENT = SERVER_DEFAULT + "Interaction/homeworkContent";
        //批注
        public static String INTERACTION_REMARKLIST = SERVER_DEFAULT + "Interaction/remarkList";
        //提交作业
        public static String INTERACTION_HOMEWORKSUBMIT = SERVER_DEFAULT + "Interaction/homeworkSubmit";
        //签到
        public static String INTERACTION_CONTENTSIGN = SERVER_DEFAULT + "Interaction/contentSign";

        //逊星统计
        public static String INTERACTION_TCHSTARINTERACT = SERVER_DEFAULT + "Interaction/tchStarInteract";

        // / ----------生涯咨询中心------------
        //获取本学期的课程列表
        public static String CAREER_GETCURRENTTERMHISTORYCOURSE = SERVER_DEFAULT + "Career/getCurrentTermHistoryCourse";
        //定时器部分
        public static String CAREER_GETCURRENTCOURSE = SERVER_DEFAULT + "Career/getCurrentCourse";
        /**
         * ddzx/Api/aio.AioTopic/videoList  获取视频列表
         * 获取视频分类的列表
         * ddzx/Api/aio.AioTopic/srhTermcategoryList
         */
        //获取分类列表
        public static String TERMCATE_GORYLIST  =SERVER_DDZX_API +"aio.AioTopic/srhTermcategoryList";
        //获取视频列表数据
        public static String AIOTOPIC_VIDEOLIST  =SERVER_DDZX_API +"aio.AioTopic/videoList";
        /**
         * 直播互联相关接口
         * student2/api/pushList/getList
         * student2/api/pushList/getCommentinfo
         *
         */
        public static String PUSHLIST_GETLIST = SERVER_DEFAULT + "pushList/getList";
        /**
         * Appends to SERVER_DEFAULT, so the full string is HTTP_CERTIFY + "://api" + BASE_NAME +
         * "student2/api/pushList/getCommentinfo". The pushList fields below share the same
         * "student2/api/pushList/" stem, so changing SERVER_DEFAULT moves all of them together.
         * Each still keeps its own final segment. Two of those fields, PUSHLIST_GETEDUQUESTIONINFO
         * and RESEARCH_QUESTIONLIST, are built from identical parts and so hold equal strings.
         * Editing one of them does not change the other.
         */
        public static String PUSHLIST_GETCOMMENTINFO = SERVER_DEFAULT + "pushList/getCommentinfo";
        /**
         * 开学选课接口
         * school/api/Courses/getTaskList
         */
        public static String COURSES_GETTASKLIST = SERVER_DEFAULT_FOCUS + "Courses/getTaskList";
        /**
         * 获取作业与批阅详情/getHomeworkList
         */
        public static String PUSHLIST_GETHOMEWORKLIST = SERVER_DEFAULT + "pushList/getHomeworkList";

        /**
         * 获取老师布置作业列表 /getTeacherHomeworkList
         */
        public static String PUSHLIST_GETTEACHERHOMEWORKLIST = SERVER_DEFAULT + "pushList/getTeacherHomeworkList";

        /**
         *校园通知
         */
        public static String SCHOOL_NOTICEDETAIL   = EDU_API +"School/NoticeDetail";

        /**
         * 课程选择提交
         */

        public static String COURSES_SELECTSUBMIT   = SERVER_DEFAULT_FOCUS +"Courses/selectSubmit";
        /**
         * 课程选择获取
         */
        public static String STUDENT_GETSTUSELECT   = SERVER_DEFAULT_FOCUS +"Courses/getStuSelect";
        /**
         * 课程选择完成人数
         */
        public static String COURSES_SELECTCOUNT   = SERVER_DEFAULT_FOCUS +"Courses/selectCount";
        /**
         * 开班通知/getStartClassinfo
         */
        public static String PUSHLIST_GETSTARTCLASSINFO= SERVER_DEFAULT +"pushList/getStartClassinfo";

        //获取家长列表
        public static String PARENTS_GETPARENTLIST= SERVER_DEFAULT_FOCUS +"Parents/getParentList";

        //add家长列表
        public static String PARENTS_ADDPARENT= SERVER_DEFAULT_FOCUS +"Parents/addParent";
        //age增长更新一个学生的一个家长信息
        public static String PARENTS_UPDATEPARENTDATA= SERVER_DEFAULT_FOCUS +"Parents/updateParentData";
        //删除家长
        public static String PARENTS_CLEANPARENT= SERVER_DEFAULT_FOCUS +"Parents/cleanParent";
        //修改家长信息。
        public static String PARENTS_UPDATEPARENT= SERVER_DEFAULT_FOCUS +"Parents/updateParent";


        //base学生注册
        public static String USER_STUDENTAPPUSERREGISTER= BASE_API +"api/user/studentAppUserRegister";
        //base登录
        public static String USER_LOGIN= BASE_API +"api/user/login";
        //base发送验证码
        public static String SMS_SENDCODE= BASE_API +"api/sms/sendCode";
        //七牛云视频地址
        public static String QINIU_GETVIDEOURL= BASE_API +"api/qiniu/getVideoUrl";

        /**
         * 课程数
         */
        public static String STUINTERACTION_GETLESSLIST= SCHOOL_API +"student/StuInteraction/getLessList";
        /**
         * Built from SCHOOL_API + "student/", which yields the same "school/student/" prefix that
         * SCHOOL_COLLEGE holds. For instance, this field equals SCHOOL_COLLEGE +
         * "StuInteraction/getLessSum", even though it is not written that way. It pairs with
         * STUINTERACTION_GETLESSLIST just above; both sit under StuInteraction and differ only in
         * the last segment, getLessSum versus getLessList. A change to SCHOOL_COLLEGE alone would
         * not reach these two fields, because they go through SCHOOL_API instead.
         */
        public static String STUINTERACTION_GETLESSSUM= SCHOOL_API +"student/StuInteraction/getLessSum";


        //获取作业数据
        public static String REPORT_GETHOMEWORKDATA= SCHOOL_API +"archives/report/getHomeworkData";
        //获取详情登录荣誉
        public static String PUSHLIST_GETHONORINFO= SERVER_DEFAULT + "pushList/getHonorinfo";

        //获取详情登录问题
        public static String PUSHLIST_GETEDUQUESTIONINFO= SERVER_DEFAULT + "pushList/getEduQuestioninfo";
        //获取详情登录问题
        public static String PUSHLIST_GETEDUSCHOOLNOTICEINFO= SERVER_DEFAULT + "pushList/getEduSchoolNoticeinfo";
         /**
         * 获取校园通知的详情
         */
        public static String PUSHLIST_GETSCHOOLNOTICEINFO= SERVER_DEFAULT + "pushList/getSchoolNoticeinfo";
        //获取调查问卷
        public static String RESEARCH_QUESTIONLIST= SERVER_DEFAULT + "pushList/getEduQuestioninfo";
        //获取大道问卷问题列表
        public static String RESEARCH_QUESTIONLIST_DETAIL= NEW_DADAO_DATA + "Research/getQuestion";
        //回复大道的列表问卷调查
        public static String RESEARCH_LOOKOVERQUESTION= NEW_DADAO_DATA + "Research/lookOverQuestion";
        //获取大道问卷的答案返回
        public static String RESEARCH_ANSWERQUESTION= NEW_DADAO_DATA + "Research/answerQuestion";


        /**
         * 学生成长登记表
         *  “age”   eg：5
         *  "height”   eg：15
         *  "wight”   eg：32
         *  "score”   eg：68
         *  "remark”   eg：木有评语
         */
        public static String STUDENTDATA_ADDTRIMSUMMED= SCHOOL_API +"archives/StudentData/addTrimSummed";
        /**
         * 获取成长登记表。年龄
         */
        public static String STUDENTDATA_GETTRIMSUMMED= SCHOOL_API +"archives/StudentData/getTrimSummed";
        /**
         * 获取成长登记表。学期
         */
        public static String STUDENTDATA_GETSCHOOLTERM= SCHOOL_API +"archives/StudentData/getTermList";
        /**
         * 显示学生积分信息
         */
        public static String SCORE_GETSUMSCORE= SCHOOL_API +"archives/score/getSumScore";
        /**
         * 显示学生荣誉信息（老）
         */
        public static String REPORT_GETHONERDATA= SCHOOL_API +"archives/report/getHonerList";

        /**
         * 显示学生志愿(老)
         */
        public static String WILL_GETSUMDATA= SCHOOL_API +"archives/will/getSumData";
        /**
         * 显示学生志愿(老)
         */
        public static String WILL_GETLIST= SCHOOL_API +"archives/will/getList";


        //目标管理列表
        public static String GOALMANAGE_GETINFO= SCHOOL_API +"api/GoalManage/getInfo";
        //添加目标管理
        public static String GOALMANAGE_ADDINFO= SCHOOL_API +"api/GoalManage/addInfo";

       //college/three/LibraryData/job2Major    返回职业对应的专业
        public static String LIBRARYDATA_JOB2MAJOR= HTTP_CERTIFY + "://api" + BASE_NAME +"college/three/LibraryData/job2Major";

        //学校对应数据  college/index/Major/collegeListByNumber
        public static String  MAJOR_COLLEGELISTBYNUMBER= HTTP_CERTIFY + "://api" + BASE_NAME +"college/index/Major/collegeListByNumber";

         //school/api/CareerTreeManage/getList
        //学生生涯树列表显示
        public static String  CAREERTREEMANAGE_GETLIST = SCHOOL_API +"api/CareerTreeManage/getList";

         //school/api/CareerTreeManage/addTreeMark
        //学生生涯树
        public static String  CAREERTREEMANAGE_ADDTREEMARK = SCHOOL_API +"api/CareerTreeManage/addTreeMark";

         //school/api/CareerTreeManage/getTopList
        //学生生涯树
        public static String  CAREERTREEMANAGE_GETTOPLIST = SCHOOL_API +"api/CareerTreeManage/getTopList";

      //college/api/ElectiveManage/region
        // 新高考省份
        public static String ELECTIVEMANAGE_REGION = COLLEGE_API +"ElectiveManage/region";

        //college/index/CollegeElective/getSubject
        // 新高考省份科目选择
        public static String COLLEGEELECTIVE_GETSUBJECT = COLLEGE_API_INDEX +"CollegeElective/getSubject";
      //college/api/ElectiveManage/getAppCollegeOrMajor?college_id=6
        // 新高考学校与专业
        public static String ELECTIVEMANAGE_GETAPPCOLLEGEORMAJOR = COLLEGE_API +"ElectiveManage/getAppCollegeOrMajor";
      //college/api/ElectiveManage/getBaseInfo
        // 新高考模块考生初始列表
        public static String ELECTIVEMANAGE_GETBASEINFO = COLLEGE_API +"ElectiveManage/getBaseInfo";
      //college/api/ElectiveManage/getSchoolByWlApp
        // 新高考省份选择
        public static String ELECTIVEMANAGE_GETSCHOOLBYWLAPP = COLLEGE_API +"ElectiveManage/getSchoolByWlApp";

        //杂志部分
        //ddzx/Api/wechat.WechatTopic/journalCoverList
        // 杂志春季前面部分 获取杂点的页数。
        public static String WECHATTOPIC_JOURNALCOVERLIST = SERVER_DDZX_API +"wechat.WechatTopic/journalCoverList";
        //ddzx/Api/aio.AioTopic/journalInfo
        // 杂志架构，获取杂志的具体内容信息
        public static String AIOAIOTOPIC_JOURNALINFO = SERVER_DDZX_API +"aio.AioTopic/journalInfo";

        //首页幻灯接口
        //ddzx/Api/app.Index/getSlide?city=济南&category=app.AppIndex
        // 首页幻灯的轮播图返回结果信息
        public static String INDEX_GETSLIDE = SERVER_DDZX_API +"app.Index/getSlide";

        // 文章列表化的基本信息
        public static String ARTICLEMANAG_GETARTICLELIST= SERVER_DDZX_API +"pai.ArticleManage/getArticleList";
        // 杂志部分文章的基本信息归属。
        public static String ARTICLEMANAGE_CATEGORYLIST= SERVER_DDZX_API +"pai.ArticleManage/categoryList";

        //杂志流程的接口信息
        //ddzx/Api/app.index/topicCoverList
        // 获取所有的杂志的信息
        public static String INDEX_TOPICCOVERLIST = SERVER_DDZX_API +"app.index/topicCoverList";
        //ddzx/Api/app.Index/topicHeadList
        // 获取对应的某一期的内容
        public static String INDEX_TOPICHEADLIST = SERVER_DDZX_API +"app.Index/topicHeadList";

        //图鉴
        //college/api/evaluate/occupationList
        // 获取所有职业的分类
        public static String EVALUATE_OCCUPATIONLIST = COLLEGE_API +"evaluate/occupationList";

        //人才九型部分
        //school/api/index/isShowJohari
        // 学生是否显示人才九型这个模块，一年是否显示
        public static String INDEX_ISSHOWJOHARI = SCHOOL_API +"api/index/isShowJohari";
        //school/archives/StudentData/getJohari?StudentId=123
        // 学生人才九型的查询主链接
        public static String ARCHIVES_STUDENTDATA_GETJOHARI= SCHOOL_API +"archives/StudentData/getJohari";

        //点赞查看次数、链接：/api/TempJobExperience/chkFinish
        public static String TEMPJOBEXPERIENCE_CHKFINISH = SCHOOL_API +"api/TempJobExperience/chkFinish";
        //点赞或者踩接口：
        public static String TEMPJOBEXPERIENCE_ADDCOMMENT = SCHOOL_API +"api/TempJobExperience/addComment";

        //archives/StudentData/getFourDim
        //档案练 四维测评 基本链接
        public static String ARCHIVE_STUDENTDATA_GETFOURDIM = SCHOOL_API + "archives/StudentData/getFourDim";
        //启动页连接
        //ddzx/Api/app.Slide/getStartPage
        //获取启动页
        public static String APP_SLIDE_GETSTARTPAGE= SERVER_DDZX_API + "app.Slide/getStartPage";

        //生涯咨询中心:
        // 作业的完成情况
        public static String CAREER_GETHOMEWORKFINISHEDUNFINISHEDNUM= SERVER_DEFAULT + "Career/getHomeworkFinishedUnFinishedNum";
        // 还能获取还教育视频的信息
       public static String CAREER_GETBOOKVIDEOLIST= SERVER_DEFAULT + "Career/getBookVideoList";
        // 获取作业列表的信息
      public static String CAREER_GETHOMEWORKLIST= SERVER_DEFAULT + "Career/getHomeworkList";

      //college/index/CollegeScore/getCollegeScoreBatchV41
        //招生批次分数线信息
      public static String COLLEGESCORE_GETCOLLEGESCOREBATCHV41 = COLLEGE_API_INDEX + "CollegeScore/getCollegeScoreBatchV41";
      //college/index/CollegeScore/getCollegeScoreScienceV41
        //招生批次分数线信息
      public static String COLLEGESCORE_GETCOLLEGESCORESCIENCEV41 = COLLEGE_API_INDEX + "CollegeScore/getCollegeScoreScienceV41";
       //college/index/CollegeScore/getCollegeScoreTableV41
        //招生批次分数线信息
      public static String COLLEGESCORE_GETCOLLEGESCORETABLEV41 = COLLEGE_API_INDEX + "CollegeScore/getCollegeScoreTableV41";

      //添加学习记录
      public static String CAREER_ADDSTUDYLOG= SERVER_DEFAULT + "Career/addStudyLog";
      //教案使用列表
      public static String LESSONPLAN_TEACHERUSE_GETLIST= SERVER_DDZX_API + "lessonplan.TeacherUse/getList";

        /**
         * The "Comment/" paths live under SERVER_DEFAULT_FOCUS, giving HTTP_CERTIFY + "://api" +
         * BASE_NAME + "school/api/Comment/commentList". They are separate from
         * COMMENTMANAGE_GETLIST and COMMENTMANAGE_ADDINFO, which sit under
         * "school/api/CommentManage/" on the same prefix. Which family a request uses depends only
         * on which field the caller reads. Nothing in this class switches between them.
         */
        public static String COMMENT_COMMENTLIST = SERVER_DEFAULT_FOCUS + "Comment/commentList";

        /**
         * Shares the "school/api/Comment/" stem with the commentList and addZan URLs beside it.
         * Each of these fields is concatenated independently from SERVER_DEFAULT_FOCUS, so editing
         * the path in one does not move the others. Renaming the shared stem means touching every
         * "Comment/" field, including COMMENT_SAVEHOT below.
         */
        public static String COMMENT_ADDCOMMENT = SERVER_DEFAULT_FOCUS + "Comment/addComment";

        /**
         * Last of the three adjacent "Comment/" URLs on SERVER_DEFAULT_FOCUS; COMMENT_SAVEHOT just
         * below makes four fields in Net with that segment. Like every other URL in this class,
         * all four are fixed when Net initializes. Changes to IS_NEED_HTTPS or BASE_NAME made
         * after that point do not reach them.
         */
        public static String COMMENT_ADDZAN = SERVER_DEFAULT_FOCUS + "Comment/addZan";
        //获取分享链接中的内容
        public static String COMMENT_SAVEHOT = SERVER_DEFAULT_FOCUS + "Comment/saveHot";
         //收藏状态查询
        public static String COLLECTMANAGE_GETCOLLECTSTATUS = SERVER_DEFAULT_FOCUS + "CollectManage/getCollectId";
        //新的主题信息
        //ddzx/app.Theme/getCareerGuidanceVideo
        public static String THEME_GETCAREERGUIDANCEVIDEO = SERVER_DDZX_API + "app.Theme/getCareerGuidanceVideo";
        //讲座查看更多
        public static String AIOTOPIC_CAREERVIDEOLIST = SERVER_DDZX_API + "aio.AioTopic/careerVideoList";

        //ddzx/Api/app.ArticleManage/setViewCount
        //文章查看次数累加
        public static String ARTICLEMANAGE_SETVIEWCOUNT = SERVER_DDZX_API + "app.ArticleManage/setViewCount";
        //获取文章详情数据
        public static String ARTICLEMANAGE_GETDATAINFO = SERVER_DDZX_API + "app.ArticleManage/getDataInfo";
    }
}
