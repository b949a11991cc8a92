/*
 * Holds one single-choice filter: an ordered list of options and which one is selected. Each
 * option pairs an id, used as a request value, with a display name. Because equals is not
 * overridden, callers match the selection by object identity.
 */
package unnamed;

import java.util.List;

/**
 * 筛选
 */
public class FilterGroup {
    /*** 设置要选择的项 */
    private FilterOption selected;

    /*** 可选项 */
    private List<FilterOption> items;

    private String typeName = "";

    public FilterOption getSelected() {
        return selected;
    }

    public void setSelected(FilterOption selected) {
        this.selected = selected;
    }

    public List<FilterOption> getItems() {
        return items;
    }

    public void setItems(List<FilterOption> items) {
        this.items = items;
    }


    /**
     * 筛选选项
     */
    public static class FilterOption {

        /**
         * 显示值
         */
        public String name = "";
        /**
         * ID
         */
        public String id;

        private String value;

        public FilterOption() {
        }

        /**
         * key becomes the id and val becomes the display name; value is left unset.
         */
        public FilterOption(String key, String val) {

            this.id = key;
            this.name = val;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
