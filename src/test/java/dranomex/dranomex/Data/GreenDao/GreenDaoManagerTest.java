package dranomex.dranomex.Data.GreenDao;

import org.junit.Test;
import org.junit.runner.RunWith;

import dranomex.server.ServerTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Data.GreenDaoEntity.SearchEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Search history as the search screens store it: per type, read back, one entry deleted. */
@RunWith(ServerTestRunner.class)
public class GreenDaoManagerTest {

    @Test
    public void searchHistoryIsStoredPerType() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        SearchEntityDao dao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        insert(dao, "course", "java");
        insert(dao, "course", "python");
        insert(dao, "circle", "java");

        assertEquals(2, names(GreenDaoManager.getInstance().getNewSession().getSearchEntityDao(), "course").size());
        SearchEntity unique = dao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("circle"), SearchEntityDao.Properties.SearchName.eq("java"))
                .build().unique();
        assertEquals("java", unique.getSearchName());

        dao.delete(dao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("course"), SearchEntityDao.Properties.SearchName.eq("java"))
                .build().unique());
        assertEquals("[python]", names(dao, "course").toString());
        assertNull(dao.queryBuilder().where(SearchEntityDao.Properties.Type.eq("infomation")).build().unique());
    }

    private static void insert(SearchEntityDao dao, String type, String name) {
        SearchEntity entity = new SearchEntity();
        entity.setType(type);
        entity.setSearchName(name);
        dao.insert(entity);
    }

    private static List<String> names(SearchEntityDao dao, String type) {
        List<String> names = new ArrayList<>();
        for (SearchEntity entity : dao.queryBuilder().where(SearchEntityDao.Properties.Type.eq(type)).list()) {
            names.add(entity.getSearchName());
        }
        return names;
    }
}
