/*
 * Holds relative endpoint paths, in the form of the module argument that Api appends after the api
 * host base, together with weex script paths. As interface fields, all of them are implicitly
 * public static final String constants.
 */
package com.teldato.nim.uikit.base;

public interface IMApi {

    String GET_USER_INFO = "expert//api/User/getUserInfo";
    String UPDATE_USER_INFO = "expert/im/chat/apiUpdateUser";

    String GET_IM_TOKEN = "expert/im/chat/gettoken";
    String BASE_LOGIN = "base/api/user/login";
    //专家列表
    String GET_EXPER_LIST = "expert/api/Expert/getExpertList";
    //发送咨询
    String ADD_CONSULTATION = "expert/api/Consultation/addConsultation";
    //评价列表
    String GET_EVALUATE_LIST = "expert/api/evaluate/getlist";
    //添加评价
    String ADD_EVALUATE_RATE = "expert/api/Evaluate/addEvaluate";
    //获取规划方案数据
    String SCALE_SOLUTION_LIST = "expert/api/ScaleSolution/scaleSolutionList";
    //获取某个规划方案内容
    String GET_SCALE_SOLUTION_INFO = "expert/api/ScaleSolution/getScaleSolutionInfo";
    String GET_STU_TERM_LIST_V2 = "school/archives/TrackRecord/getStuTermListV2";
    //得到问题列表
    String GET_ANSWER_LIST = "expert/api/Answer/getAnswerList";
    //得到专家回答列表
    String GET_EXPERT_ANSWER_LIST = "expert/api/Answer/getExpertAnswerList";
    //添加回答
    String ADD_EXPERT_ANSWER = "expert/api/Answer/addExpertAnswer";
    //保存回答
    String SAVE_EXPERT_ANSWER = "expert/api/Answer/saveExpertAnswer";
    String COLUMN_MERGER = "expert/api/Activity/columnMerger";
    //删除回答
    String DELETE_EXPERT_ANSWER = "expert/api/Answer/deleteExpertAnswer";
    //得到报告结果
    String WEB_EVALUATE_RESULT_INFO = "evaluate2/api/result/getinfo";

    /**
     * Unlike the other constants, this one ends in a slash and names no endpoint.
     */
    String BASE = "base/";
    /**
     * Relative script paths ending in .js rather than api endpoints.
     */
    String WEEX_MY_INTEGRAL = "dist/myIntegral.js";
    String WEEX_ARCHIVE_DETIAL = "weex-file/index.js";
}
