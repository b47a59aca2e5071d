/*
 * Carries one row of NOTICE_ENTITY as a serializable bean. NoticeEntityDao fills it from cursors
 * and reads it when binding statements. The Long id is the local row key and is separate from the
 * int noticeId, which the DAO stores in its own NOT NULL column.
 */
package com.alsalio.normandie.database;

import java.io.Serializable;

/**
 * A notice published to the app.
 * Entity mapped to table "NOTICE_ENTITY".
 */
public class NoticeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * This is a primitive, so it is 0 until set and is never stored as NULL.
     */
    private int noticeId;
    private String title;
    private String content;
    private int type;
    private int created;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }
}
