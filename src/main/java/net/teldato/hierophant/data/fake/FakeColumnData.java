/*
 * Supplies a fixed JSON text with five arrays, expert_type, article_type, certAudit, tags and
 * star, built only from string literals with no network or file access.
 */
package net.teldato.hierophant.data.fake;

/**
 * Holds no state; its single member is static.
 */
public class FakeColumnData {

    /**
     * The expression joins only literals, so it is a constant expression, and every call returns
     * the same interned string.
     */
    public static String getColumn() {
        // Entries in expert_type and article_type carry id and name, while certAudit and star
        // entries carry only name, so a consumer can tell those apart only by array position. Tags
        // carry id and tag_name, with ids 1 to 5 followed by 101 to 106; they are not contiguous
        // and cannot serve as indexes. The arrays hold 2, 2, 3, 11 and 5 entries in that order.
        return "{\n" +
                "        \"expert_type\": [\n" +
                "            {\n" +
                "                \"id\": 1,\n" +
                "                \"name\": \"学校导师\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 2,\n" +
                "                \"name\": \"平台导师\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"article_type\": [\n" +
                "            {\n" +
                "                \"id\": 1,\n" +
                "                \"name\": \"导师培训\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 2,\n" +
                "                \"name\": \"导师讲座\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"certAudit\": [\n" +
                "            {\n" +
                "                \"name\": \"待审核\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"通过\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"不通过\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"tags\": [\n" +
                "            {\n" +
                "                \"id\": 1,\n" +
                "                \"tag_name\": \"选课问题\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 2,\n" +
                "                \"tag_name\": \"性格分析\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 3,\n" +
                "                \"tag_name\": \"学习压力\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 4,\n" +
                "                \"tag_name\": \"人际沟通\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 5,\n" +
                "                \"tag_name\": \"情绪问题\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 101,\n" +
                "                \"tag_name\": \"新增测试\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 102,\n" +
                "                \"tag_name\": \"聊天室\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 103,\n" +
                "                \"tag_name\": \"插件\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 104,\n" +
                "                \"tag_name\": \"音视频\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 105,\n" +
                "                \"tag_name\": \"咨询\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": 106,\n" +
                "                \"tag_name\": \"信息\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"star\": [\n" +
                "            {\n" +
                "                \"name\": \"无可挑剔\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"非常满意\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"满意\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"一般\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\": \"很差\"\n" +
                "            }\n" +
                "        ]\n" +
                "    }";
    }
}
