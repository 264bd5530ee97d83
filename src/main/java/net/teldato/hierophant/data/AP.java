/*
 * Constants for the app's server endpoints: relative API paths grouped by a leading module
 * segment, paths of dist JavaScript pages, and two integer codes for how an activity detail is
 * entered. TUTOR_FEEDBACK also serves App as the payload of the ActivityEvent posted when its
 * progress dialog is dismissed.
 */
package net.teldato.hierophant.data;

/**
 * Interface fields are implicitly public static final, so every entry is a compile-time constant.
 */
public interface AP {

    String RESET_PASSWORD = "base/api/user/resetPasswordV2";
    String USER_REGISTER = "base/api/user/register";
    String SAVE_MOBILE = "student2/api/user/saveMobile";
    String SEND_MSG_CODE = "base/api/sms/sendCode";
    String CHECK_MSG_CODE = "base/api/sms/checkCode";

    String CHECK_EXPERT = "expert/api/Expert/checkExpert";
    String GET_EXPERT_INFO = "expert/api/Expert/getUserInfo";

    String SAVE_EXPERT = "expert/api/Expert/saveExpert";
    String ADD_EXPERT = "expert/api/Expert/addExpert";
    String GET_FEEDBACK_TYPE = "ddzx/api/school.Feedback/getQuestionTermType";
    String TUTOR_FEEDBACK = "ddzx/api/school.Feedback/tutorFeedback";
    String RESET_PASSWORD_BY_TEL = "student2/api/user/resetPasswordByTel";
    String UPLOAD_IMAGE = "base/api/Image/upload";
    String COLUMN_MERGER = "expert/api/Activity/columnMerger"; // 两个栏目的数据

    String GET_SCHOOL_LIST = "student2/api/publics/getSchoolListV2";

    /**
     * The dist entries name script files, not API routes.
     */
    String MINE_INTERRAL = "dist/myIntegral.js"; //我的积分
    String MINE_EVALUATE = "dist/mypj.js"; //我的评价
    String MINE_ACTIVITY = "dist/myEvedetails.js";

    //---banner--
    String HOME_BANNER = "expert/api/ActivityDetail/getBroadcast";

    String GET_QINIU_TOKEN = "base/api/Qiniu/getToken";

    /**
     * 一对一导师签到
     */
    String EXPERT_SIGN = "expert/api/Expert/expertSign";
    /**
     * 主顾-按工号组列表
     */
    String EXPERT_PUSH_LIST = "expert/api/Expert/expertPushList";

    String ACTIVITY_DETAIL_LIST = "expert/api/ActivityDetail/activityDetailList";
    String ARTICLE_ORDER_LIST = "expert/api/ActivityDetail/articleOrderList";

    String USER_AGREEMENT = "dist/userAgreement.js";


    /**
     * The two codes must stay distinct; a third entry point needs a value other than 1 or 2.
     */
    int ACTIVITY_TYPE_FROM_LIST = 1; //活动详情 (列表进入)
    int ACTIVITY_TYPE_FROM_ORDER = 2; //活动详情 (订单进入)
}
