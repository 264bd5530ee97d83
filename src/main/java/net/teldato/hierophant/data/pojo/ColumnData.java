/*
 * Groups five public lists of small option records; each nested record holds either a name alone
 * or an int id with a name, and none of them has any behaviour.
 */
package net.teldato.hierophant.data.pojo;

import java.util.List;

public class ColumnData {

    public List<ExpertTypeBean> expert_type;
    public List<StarBean> star;
    public List<CertAuditBean> certAudit;
    public List<ArticleTypeBean> article_type;
    public List<TagsBean> tags;

    public static class StarBean {
        public String name;
    }

    /**
     * Only tag entries call their text field tag_name; every other record uses name.
     */
    public static class TagsBean {
        public int id;
        public String tag_name;
    }

    public static class CertAuditBean {
        public String name;
    }

    public static class ArticleTypeBean {
        public int id;
        public String name;
    }

    public static class ExpertTypeBean {
        public int id;
        public String name;
    }
}
