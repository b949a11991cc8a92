package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * A post entry of a consult answer's id-keyed map (ConsultBean.map); it carries the post as FreshItem does.
 */
public class FreshItemVo extends FreshItem {
}
