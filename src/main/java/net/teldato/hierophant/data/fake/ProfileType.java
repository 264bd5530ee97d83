package net.teldato.hierophant.data.fake;

/**
 * 个人资料基础信息枚举
 */
public enum ProfileType {
    /**
     * The number in each name equals its ordinal plus one. For example, TYPE_01 has ordinal 0.
     */
    TYPE_01_USERNAME, // 账号
    TYPE_02_TENURE_SCHOOL, // 在职学校
    TYPE_03_WORK_NUMBER, // 工号
    TYPE_04_EXPERTS_NAME, // 姓名
    TYPE_05_GENDER, // 性别
    TYPE_06_FIELD, // 擅长领域
    TYPE_07_HIGHEST_DEGREE, // 最高学历
    TYPE_08_GRADUATE, // 毕业院校
    TYPE_09_MAJOR, // 大学专业
    TYPE_10_ANSWERED, // 回应时长
    TYPE_11_COUNSELING // 咨询时间
}
