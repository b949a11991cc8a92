/*
 * Plain holder of a task comment record: status, comment text, owner name, owner department and an
 * end time, all kept as strings with no parsing.
 */
package com.belnevia.solrifen.plus.model;

public class Comment{

	private String BIZ_TASK_STATUS;
	private String TASK_COMMENT;
	private String ACTUAL_OWNER_NAME;
	private String ACTUAL_OWNER_DEPT;
	private String END_ON;

	public Comment() {
	}

	/**
	 * The overloads differ only in how many strings they take, and any field a constructor skips
	 * stays null. No constructor sets BIZ_TASK_STATUS; only its setter does.
	 */
	public Comment(String aTASK_COMMENT, String aACTUAL_OWNER_NAME, String aACTUAL_OWNER_DEPT, String aEND_ON) {
		TASK_COMMENT = aTASK_COMMENT;
		ACTUAL_OWNER_NAME = aACTUAL_OWNER_NAME;
		ACTUAL_OWNER_DEPT = aACTUAL_OWNER_DEPT;
		END_ON = aEND_ON;
	}

	public Comment(String aACTUAL_OWNER_DEPT, String aEND_ON) {
		ACTUAL_OWNER_DEPT = aACTUAL_OWNER_DEPT;
		END_ON = aEND_ON;
	}

	public Comment(String aACTUAL_OWNER_NAME, String aACTUAL_OWNER_DEPT, String aEND_ON) {
		ACTUAL_OWNER_NAME = aACTUAL_OWNER_NAME;
		ACTUAL_OWNER_DEPT = aACTUAL_OWNER_DEPT;
		END_ON = aEND_ON;
	}

	public String getBIZ_TASK_STATUS() {
		return BIZ_TASK_STATUS;
	}

	public void setBIZ_TASK_STATUS(String aBIZ_TASK_STATUS) {
		BIZ_TASK_STATUS = aBIZ_TASK_STATUS;
	}

	public String getTASK_COMMENT() {
		return TASK_COMMENT;
	}

	public void setTASK_COMMENT(String aTASK_COMMENT) {
		TASK_COMMENT = aTASK_COMMENT;
	}

	public String getACTUAL_OWNER_NAME() {
		return ACTUAL_OWNER_NAME;
	}

	public void setACTUAL_OWNER_NAME(String aACTUAL_OWNER_NAME) {
		ACTUAL_OWNER_NAME = aACTUAL_OWNER_NAME;
	}

	public String getACTUAL_OWNER_DEPT() {
		// Maps null to an empty string so callers can use the department without a null check.
		// This is the only getter that does so; the others can return null.
		return ACTUAL_OWNER_DEPT == null ? "" : ACTUAL_OWNER_DEPT; //$NON-NLS-1$
	}

	public void setACTUAL_OWNER_DEPT(String aACTUAL_OWNER_DEPT) {
		ACTUAL_OWNER_DEPT = aACTUAL_OWNER_DEPT;
	}

	public String getEND_ON() {
		return END_ON;
	}

	public void setEND_ON(String aEND_ON) {
		END_ON = aEND_ON;
	}

}
