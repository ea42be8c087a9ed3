/*
 * Plain holder for one join or leave request, with no Parcel support and no logic. The op and
 * agree codes in the class comment are not enforced here, since any int can be stored through the
 * constructor or setters.
 */
package com.melderio.mischool.bean;

/**
 * A request to join (op 0) or leave (op 1) a class; agree is 0 accepted, 1 refused, 2 pending.
 */
public class ClassJoinBean {

    /**
     * The only nullable number; cid and uid are primitives, so an unset class or user reads as 0,
     * not null.
     */
    private Long id;
    private long cid;
    private long uid;
    private int type;
    private String name;
    private String relation;
    private String head;
    private String phoneNumber;
    /**
     * A plain int flag, stored and returned unchanged like op and agree.
     */
    private int phoneOpen;
    private String stuId;
    private int agree;
    private int op;
    private String className;

    /**
     * Takes thirteen values in this order; cid and uid are both long and several neighbours are
     * strings or ints, so swapped arguments still compile and need checking by eye.
     */
    public ClassJoinBean(Long id, long cid, long uid, int type, String name, String relation, String head, String phoneNumber, int phoneOpen, String stuId, int agree, int op, String className) {
        this.id = id;
        this.cid = cid;
        this.uid = uid;
        this.type = type;
        this.name = name;
        this.relation = relation;
        this.head = head;
        this.phoneNumber = phoneNumber;
        this.phoneOpen = phoneOpen;
        this.stuId = stuId;
        this.agree = agree;
        this.op = op;
        this.className = className;
    }

    /**
     * Leaves id and every string null and every number 0, which makes a fresh bean read as op 0
     * and agree 0 until set.
     */
    public ClassJoinBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getPhoneOpen() {
        return phoneOpen;
    }

    public void setPhoneOpen(int phoneOpen) {
        this.phoneOpen = phoneOpen;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
