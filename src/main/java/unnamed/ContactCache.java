/*
 * Keeps one app-wide record of picked contacts, keyed by each contact's user id. A base set is
 * loaded through replaceBaseContacts, and later picks go into a separate selected map. Each new
 * pick is also filed into exactly one of two maps, chosen by its needApply() answer. Every stored
 * contact gets a System.nanoTime() stamp when it enters, and sortByNanoTime uses that stamp to
 * list contacts newest first. Callers reach the single instance through getInstance and work on
 * the returned maps directly, so changes made through them show up in the cache.
 */
package unnamed;

import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactCache {
    /**
     * Orders contacts by their stored nano time, largest (latest added) first, and puts nulls
     * after every non-null contact. For stamps 200 and 100 the difference is 100 > 0, so the
     * result is -1 and the contact stamped 200 sorts ahead; equal stamps give 0.
     */
    Comparator<Contact> comparator = new Comparator<Contact>() {
        @Override
        public int compare(Contact e1, Contact e2) {
            return compareByNanoTime(e1, e2);
        }
        public int compareByNanoTime(Contact e1, Contact e2){
            if(e1 == null) {
                return 1;
            }
            if(e2 == null) {
                return -1;
            }
            int result = 0;

            long compare = (e1.getNanoTime() - e2.getNanoTime());
            if(compare>0){
                result = -1;
            }else if(compare < 0){
                result = 1;
            }
            return result;
        }
    };

    private Map<Long,Contact> baseContacts;

    /**
     * Contacts picked after load. Each id added here by the add methods also goes into
     * applyContacts or noApplyContacts, and the remove methods drop it from all three together.
     */
    private Map<Long,Contact> selectedContacts;

    private Map<Long,Contact> applyContacts; //需要申请的联系人

    private Map<Long,Contact> noApplyContacts; //不需要申请的联系人

    private ContactCache(){
        baseContacts = new HashMap<Long,Contact>();
        selectedContacts = new HashMap<Long,Contact>();
        applyContacts = new HashMap<Long,Contact>();
        noApplyContacts = new HashMap<Long,Contact>();
    }

    public void clear() {
        baseContacts.clear();
        selectedContacts.clear();
        applyContacts.clear();
        noApplyContacts.clear();
    }

    /**
     * 初始化时选中的好友列表
     */
    public Map<Long, Contact> getBaseContacts() {
        return baseContacts;
    }

    /**
     * 返回新选中的好友列表
     */
    public Map<Long, Contact> getSelectedContacts() {
        return selectedContacts;
    }

    /**
     * 判断参数好友列表中的所有数据是否在缓存中
     */
    public boolean allCached(List<Contact> contacts) {
        // Returns true only when every contact's id is in the selected map or the base map. An
        // empty list yields true, and the loop stops at the first id found in neither.
        Set<Long> keys = getSelectedContacts().keySet();
        Set<Long> baseKeys = getBaseContacts().keySet();
        boolean isExist = true;
        for (Contact c : contacts) {
            if (keys.contains(c.getUserWid()) || baseKeys.contains(c.getUserWid())) {
                isExist = true;
            } else {
                isExist = false;
            }
            if (!isExist) {
                break;
            }
        }
        return isExist;
    }

    public static final ContactCache getInstance() {
        return ContactCache.SingletonHolder.instance;
    }

    /**
     * 清空缓存后以参数列表作为初始选中的好友
     */
    public void replaceBaseContacts(List<Contact> contacts) {
        // Clearing first drops the earlier selected, apply and no-apply entries too, not just the
        // old base. A null list leaves the cache fully empty.
        clear();
        if(contacts != null){
            for (Contact c : contacts) {
                if (!baseContacts.keySet().contains(c.getUserWid())) {
                    c.setNanoTime(System.nanoTime());
                    baseContacts.put(c.getUserWid(), c);
                }
            }
        }
    }

    /**
     * 添加选中好友
     */
    public void addSelectedContact(Contact contact) {
        // Null contacts and ids already in the base or selected map are ignored. An existing entry
        // therefore keeps its first stamp and its place in the apply split.
        if (contact != null && !getBaseContacts().keySet().contains(contact.getUserWid()) && !selectedContacts.keySet().contains(contact.getUserWid())) {
            contact.setNanoTime(System.nanoTime());
            selectedContacts.put(contact.getUserWid(), contact);
            if(contact.needApply()){ //需要申请
                applyContacts.put(contact.getUserWid(), contact);
            }else{ //不需要申请
                noApplyContacts.put(contact.getUserWid(), contact);
            }
        }
    }

    /**
     * 将新的选中用户批量添加到选中列表中
     */
    public void addSelectedContacts(List<Contact> contacts) {
        if(contacts != null){
            Set<Long> baseKeys = getBaseContacts().keySet();

            for (Contact contact : contacts) {
                if (!baseKeys.contains(contact.getUserWid()) && !selectedContacts.keySet().contains(contact.getUserWid())) {
                    contact.setNanoTime(System.nanoTime());
                    selectedContacts.put(contact.getUserWid(), contact);
                    if(contact.needApply()){ //需要申请
                        applyContacts.put(contact.getUserWid(), contact);
                    }else{ //不需要申请
                        noApplyContacts.put(contact.getUserWid(), contact);
                    }
                }
            }
        }
    }

    public void removeContact(Contact contact){
        selectedContacts.remove(contact.getUserWid());
        applyContacts.remove(contact.getUserWid());
        noApplyContacts.remove(contact.getUserWid());
    }

    /**
     * 从选中列表中移除这些联系人
     *
     * @param nonselectedContacts 不需要的联系人
     */
    public void removeContacts(List<Contact> nonselectedContacts){
        if(nonselectedContacts != null){
            for (Contact nc : nonselectedContacts) {
                    selectedContacts.remove(nc.getUserWid());
                    applyContacts.remove(nc.getUserWid());
                    noApplyContacts.remove(nc.getUserWid());
            }
        }
    }

    public Collection<Contact> getApplyContacts(){
        return applyContacts.values();
    }

    public Collection<Contact> getNoApplyContacts(){
        return noApplyContacts.values();
    }

    /**
     * 按添加时间倒序排序
     */
    public List<Contact> sortByNanoTime(Collection<Contact> contactCollection) {
        // Copying into a new list leaves the passed collection untouched. It also lets the
        // argument be a map values view, which cannot be sorted in place.
        List<Contact> contacts = new ArrayList<Contact>(contactCollection);
        Collections.sort(contacts, comparator);

        return contacts;
    }

    /**
     * 创建静态内部类实现单例模式
     */
    static final class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call;
         * JVM class initialization runs this exactly once.
         */
        static final ContactCache instance = new ContactCache();
    }
}
