/*
 * Plain holder for one row of SEARCH_ENTITY, a search entry with a type and the searched text;
 * SearchEntityDao fills id with the new rowid after each insert.
 */
package dranomex.dranomex.Data.GreenDaoEntity;

/**
 * 搜索历史（表结构见 SearchEntityDao）
 */
public class SearchEntity {

    private Long id;
    private String type;
    private String searchName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
}
