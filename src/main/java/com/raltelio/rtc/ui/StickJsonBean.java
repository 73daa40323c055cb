/*
 * Holds the parsed sticker list. The class has only getters, so whatever parses the JSON must set
 * the private fields directly, and the field names must match the keys.
 */
package com.raltelio.rtc.ui;

import java.util.List;

/**
 * The sticker list of the effect resources (StickerResource.json): {"resource": {"list": [{"name", "icon", "path",
 * "hint"}]}}.
 */
public class StickJsonBean {
    /**
     * Null when the JSON has no "resource" key.
     */
    private ResourceDTO resource;

    public ResourceDTO getResource() {
        return resource;
    }

    public static class ResourceDTO {
        /**
         * Null, not an empty list, when "list" is absent.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String name;
            private String icon;
            private String path;
            private String hint;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getPath() {
                return path;
            }

            public String getHint() {
                return hint;
            }
        }
    }
}
