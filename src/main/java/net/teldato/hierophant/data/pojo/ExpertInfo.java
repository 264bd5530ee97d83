/*
 * Holds one expert's profile as private fields with getters and setters, and lets observers watch
 * edits through a PropertyChangeSupport owned by the instance. Most setters first report the
 * property name with its old and new value to every registered listener, then store the new value,
 * so listeners run while the field still holds the old value. Listeners are registered through
 * addPropertyChangeListener, and clone produces a shallow copy. String fields start as the empty
 * string and int fields as zero.
 */
package net.teldato.hierophant.data.pojo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ExpertInfo extends ConvertPojo implements Cloneable {
    /**
     * Int fields keep Java's default of zero until a setter runs, so a stored zero cannot be told
     * apart from a value never set.
     */
    private int id;
    private int member_id;
    /**
     * Strings start as empty text so getters return non-null until a setter stores null; no setter
     * rejects null.
     */
    private String experts_name = "";
    private String pic_url = "";
    private int help_people;
    private int authentication;
    private String answered = "";
    private String counseling = "";
    private String auth = "";
    private String profiles = "";
    private int sex;
    private String field = "";
    private int is_top;
    private int status;
    private int sort;
    private int fee;
    private String username = "";
    private String highest_degree = "";
    private String graduate_school = "";
    private String graduate_major = "";
    private String tutor_certificate = "";
    private String personal_introduction = "";
    private int experts_type;
    private int is_authentication;
    private String mobile = "";
    private int consultation_total;
    private int tenure_school;
    private int authentication_ico;
    private String authentication_remarks = "";
    private String tenure_school_name = "";
    private String work_number = "";

    /**
     * Created with this object as the source reported in each event, and holds the listeners
     * registered through addPropertyChangeListener.
     */
    private PropertyChangeSupport mPropertyChangeSupport = new PropertyChangeSupport(this);


    public int getId() {
        return id;
    }

    public void setId(int id) {
        // The event fires before the assignment, so a listener calling getId during the callback
        // still sees the old value; the int overload fires only when the values differ, e.g.
        // setId(7) on an id of 7 notifies nobody, while setId(8) reports 7 then 8.
        mPropertyChangeSupport.firePropertyChange("id", this.id, id);
        this.id = id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        // For int properties the support object boxes both values, so a listener reads getOldValue
        // and getNewValue as Integer instances.
        mPropertyChangeSupport.firePropertyChange("member_id", this.member_id, member_id);
        this.member_id = member_id;
    }

    public String getExperts_name() {
        return experts_name;
    }

    public void setExperts_name(String experts_name) {
        // For strings the event is skipped only when old and new are both non-null and equal;
        // replacing a name with null, or null with a name, still notifies.
        mPropertyChangeSupport.firePropertyChange("experts_name", this.experts_name, experts_name);
        this.experts_name = experts_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        mPropertyChangeSupport.firePropertyChange("pic_url", this.pic_url, pic_url);
        this.pic_url = pic_url;
    }

    public int getHelp_people() {
        return help_people;
    }

    public void setHelp_people(int help_people) {
        mPropertyChangeSupport.firePropertyChange("help_people", this.help_people, help_people);
        this.help_people = help_people;
    }


    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        mPropertyChangeSupport.firePropertyChange("authentication", this.authentication, authentication);
        this.authentication = authentication;
    }

    public String getAnswered() {
        return answered;
    }

    public void setAnswered(String answered) {
        mPropertyChangeSupport.firePropertyChange("answered", this.answered, answered);
        this.answered = answered;
    }

    public String getCounseling() {
        return counseling;
    }

    public void setCounseling(String counseling) {
        mPropertyChangeSupport.firePropertyChange("counseling", this.counseling, counseling);
        this.counseling = counseling;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        mPropertyChangeSupport.firePropertyChange("auth", this.auth, auth);
        this.auth = auth;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        mPropertyChangeSupport.firePropertyChange("profiles", this.profiles, profiles);
        this.profiles = profiles;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        mPropertyChangeSupport.firePropertyChange("sex", this.sex, sex);
        this.sex = sex;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        mPropertyChangeSupport.firePropertyChange("field", this.field, field);
        this.field = field;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        mPropertyChangeSupport.firePropertyChange("is_top", this.is_top, is_top);
        this.is_top = is_top;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        mPropertyChangeSupport.firePropertyChange("status", this.status, status);
        this.status = status;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        mPropertyChangeSupport.firePropertyChange("sort", this.sort, sort);
        this.sort = sort;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        // Listeners are called one by one on the calling thread before this assignment; an
        // exception thrown by a listener propagates out of the setter and leaves fee unchanged.
        mPropertyChangeSupport.firePropertyChange("fee", this.fee, fee);
        this.fee = fee;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        mPropertyChangeSupport.firePropertyChange("username", this.username, username);
        this.username = username;
    }

    public String getHighest_degree() {
        return highest_degree;
    }

    public void setHighest_degree(String highest_degree) {
        mPropertyChangeSupport.firePropertyChange("highest_degree", this.highest_degree, highest_degree);
        this.highest_degree = highest_degree;
    }

    public String getGraduate_school() {
        return graduate_school;
    }

    public void setGraduate_school(String graduate_school) {
        mPropertyChangeSupport.firePropertyChange("graduate_school", this.graduate_school, graduate_school);
        this.graduate_school = graduate_school;
    }

    public String getGraduate_major() {
        return graduate_major;
    }

    public void setGraduate_major(String graduate_major) {
        mPropertyChangeSupport.firePropertyChange("graduate_major", this.graduate_major, graduate_major);
        this.graduate_major = graduate_major;
    }

    public String getTutor_certificate() {
        return tutor_certificate;
    }

    public void setTutor_certificate(String tutor_certificate) {
        mPropertyChangeSupport.firePropertyChange("tutor_certificate", this.tutor_certificate, tutor_certificate);
        this.tutor_certificate = tutor_certificate;
    }

    public String getPersonal_introduction() {
        return personal_introduction;
    }

    public void setPersonal_introduction(String personal_introduction) {
        mPropertyChangeSupport.firePropertyChange("personal_introduction", this.personal_introduction, personal_introduction);
        this.personal_introduction = personal_introduction;
    }

    public int getExperts_type() {
        return experts_type;
    }

    /**
     * This setter assigns without firing an event, so listeners never learn of a change to
     * experts_type; the is_authentication and mobile setters below behave the same way.
     */
    public void setExperts_type(int experts_type) {
        this.experts_type = experts_type;
    }

    public int getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication) {
        this.is_authentication = is_authentication;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getConsultation_total() {
        return consultation_total;
    }

    public void setConsultation_total(int consultation_total) {
        mPropertyChangeSupport.firePropertyChange("consultation_total", this.consultation_total, consultation_total);
        this.consultation_total = consultation_total;
    }

    public int getTenure_school() {
        return tenure_school;
    }

    public void setTenure_school(int tenure_school) {
        mPropertyChangeSupport.firePropertyChange("tenure_school", this.tenure_school, tenure_school);
        // tenure_school holds a number while tenure_school_name keeps text; setting one never
        // updates the other.
        this.tenure_school = tenure_school;
    }

    public int getAuthentication_ico() {
        return authentication_ico;
    }

    public void setAuthentication_ico(int authentication_ico) {
        mPropertyChangeSupport.firePropertyChange("authentication_ico", this.authentication_ico, authentication_ico);
        this.authentication_ico = authentication_ico;
    }

    public String getAuthentication_remarks() {
        return authentication_remarks;
    }

    public void setAuthentication_remarks(String authentication_remarks) {
        mPropertyChangeSupport.firePropertyChange("authentication_remarks", this.authentication_remarks, authentication_remarks);
        this.authentication_remarks = authentication_remarks;
    }

    public String getTenure_school_name() {
        return tenure_school_name;
    }

    public void setTenure_school_name(String tenure_school_name) {
        mPropertyChangeSupport.firePropertyChange("tenure_school_name", this.tenure_school_name, tenure_school_name);
        this.tenure_school_name = tenure_school_name;
    }

    public String getWork_number() {
        return work_number;
    }

    public void setWork_number(String work_number) {
        // A listener that calls this setter again from inside its callback runs a nested fire and
        // assignment first, so the outer call's value is the one written last and kept.
        mPropertyChangeSupport.firePropertyChange("work_number", this.work_number, work_number);
        this.work_number = work_number;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Adding the same listener twice makes it receive each event twice, and a null listener is
        // ignored without an exception.
        mPropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * super.clone copies each field as is, so the copy shares the PropertyChangeSupport and its
     * listeners with this object; events from the copy's setters reach those listeners and name
     * this object as their source.
     */
    @Override
    public ExpertInfo clone() throws CloneNotSupportedException {
        return (ExpertInfo) super.clone();
    }
}
