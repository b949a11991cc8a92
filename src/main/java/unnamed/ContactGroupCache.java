/*
 * Keeps a single shared cache of contacts and groups in three areas: the selected area, the
 * pending area and a third-party area. Each area has a map of contacts keyed by user wid and a map
 * of groups keyed by group id; the pending and third-party areas also split their contacts into
 * apply and non-apply maps, using needApply at the moment a contact is added. Each add or select
 * call stamps the object with System.nanoTime, and sortContacts uses that stamp to list the newest
 * first. Callers reach the maps through integer area flags, compare areas with the containsAll
 * checks, and reset one or more areas with the clear methods.
 */
package unnamed;

import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactGroupCache {
    /**
     * 联系人根据时间，降序排列
     */
    Comparator<Contact> comparator = new Comparator<Contact>() {
        // Puts nulls last and larger nano times first. For example, stamps 500 and 300 give 500 -
        // 300 = 200 > 0, so -1, and the contact stamped 500 sorts first.
        public int compare(Contact p1, Contact p2) {
            if (p1 == null) {
                return 1;
            }
            if (p2 == null) {
                return -1;
            }
            // Only the sign of the difference is used, so any gap between stamps maps to -1, 0 or
            // 1.
            long temp = p1.getNanoTime() - p2.getNanoTime();
            if (temp > 0) {
                return -1;
            } else if (temp == 0) {
                return 0;
            }
            return 1;
        }

    };
    /**
     * 群根据时间，desc降序排列
     */
    Comparator<Group> groupComparator = new Comparator<Group>() {
        // Uses the group's getTime value, not the nano time stamped by this cache, so group order
        // depends on how that time is set elsewhere. Nulls sort last and larger times come first.
        public int compare(Group p1, Group p2) {
            if (p1 == null) {
                return 1;
            }
            if (p2 == null) {
                return -1;
            }
            long temp = p1.getTime() - p2.getTime();
            if (temp > 0) {
                return -1;
            } else if (temp == 0) {
                return 0;
            }
            return 1;
        }

    };

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    static final class InstanceHolder {
        static final ContactGroupCache INSTANCE = new ContactGroupCache();
    }

    /**
     * 已选择区域，联系人缓存
     */
    private Map<Long, Contact> selectedContacts = new HashMap<>();
    /**
     * 已选择区域，群缓存
     */
    private Map<Integer, Group> selectedGroups = new HashMap<>();
    /**
     * 待添加区域，联系人缓存
     */
    private Map<Long, Contact> pendingContacts = new HashMap<>();
    /**
     * 待添加区域，群缓存
     */
    private Map<Integer, Group> pendingGroups = new HashMap<>();
    /**
     * 待添加区域，申请联系人
     */
    private Map<Long, Contact> applyContacts = new HashMap<>();
    /**
     * 待添加区域，非申请联系人
     */
    private Map<Long, Contact> normalContacts = new HashMap<>();
    /**
     * 第三方界面，联系人缓存
     */
    private Map<Long, Contact> thirdContacts = new HashMap<>();
    /**
     * 第三方界面，群缓存
     */
    private Map<Integer, Group> thirdGroups = new HashMap<>();
    /**
     * 第三方界面，申请联系人
     */
    private Map<Long, Contact> thirdApplyContacts = new HashMap<>();
    /**
     * 第三方界面，非申请联系人
     */
    private Map<Long, Contact> thirdNormalContacts = new HashMap<>();

    /**
     * Private so that getInstance is the only way to obtain the cache.
     */
    private ContactGroupCache() {

    }

    public static final ContactGroupCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Empties the third-party map and both of its apply and non-apply splits, so they stay
     * consistent with each other.
     */
    public void clearThirdCaches() {
        thirdContacts.clear();
        thirdGroups.clear();
        thirdApplyContacts.clear();
        thirdNormalContacts.clear();
    }

    /**
     * Clears the pending maps and the apply and non-apply maps built from them together, so that
     * no split entry outlives its pending entry.
     */
    public void clearPendingCaches() {
        pendingContacts.clear();
        pendingGroups.clear();
        applyContacts.clear();
        normalContacts.clear();
    }

    public void clearSelectedCaches() {
        selectedContacts.clear();
        selectedGroups.clear();
    }

    /**
     * Resets all three areas.
     */
    public void clear() {
        clearThirdCaches();
        clearPendingCaches();
        clearSelectedCaches();
    }

    private Map<Long, Contact> getSelectedContacts() {
        return selectedContacts;
    }

    private Map<Integer, Group> getSelectedGroups() {
        return selectedGroups;
    }

    /**
     * Replaces the whole contact selection with one contact; passing null leaves the contact
     * selection empty. Selected groups are not touched.
     */
    public void selectContact(Contact contact) {
        selectedContacts.clear();
        if (contact != null) {
            contact.setNanoTime(System.nanoTime());
            selectedContacts.put(contact.getUserWid(), contact);
        }
    }

    /**
     * Replaces, rather than extends, the contact selection. If two contacts share a user wid, the
     * later one in iteration order wins.
     */
    public void selectContacts(Collection<Contact> contacts) {
        selectedContacts.clear();
        if (contacts != null) {
            for (Contact contact : contacts) {
                contact.setNanoTime(System.nanoTime());
                selectedContacts.put(contact.getUserWid(), contact);
            }
        }
    }

    /**
     * Replaces the group selection with one group, or empties it for null; selected contacts are
     * unchanged.
     */
    public void selectGroup(Group group) {
        selectedGroups.clear();
        if (group != null) {
            group.setNanoTime(System.nanoTime());
            selectedGroups.put(group.getGroupId(), group);
        }
    }

    /**
     * Replaces the group selection. The put overwrites any earlier group with the same group id.
     */
    public void selectGroups(Collection<Group> groups) {
        selectedGroups.clear();
        if (groups != null) {
            for (Group group : groups) {
                group.setNanoTime(System.nanoTime());
                selectedGroups.put(group.getGroupId(), group);
            }
        }
    }

    private Map<Long, Contact> getPendingContacts() {
        return pendingContacts;
    }

    private Map<Integer, Group> getPendingGroups() {
        return pendingGroups;
    }

    /**
     * 添加待存储的联系人，过滤重复，并分类
     */
    public void addPendingContacts(Collection<Contact> contacts) {
        if (contacts != null) {
            for (Contact contact : contacts) {
                // A contact whose wid is already pending is skipped, so it keeps its first nano
                // time stamp and its first apply or normal classification.
                if (contact == null || pendingContacts.keySet().contains(contact.getUserWid())) {
                    continue;
                }
                contact.setNanoTime(System.nanoTime());
                pendingContacts.put(contact.getUserWid(), contact);
                // The contact goes into exactly one of the two split maps, chosen once here; a
                // later change to needApply does not move it.
                if (contact.needApply()) {
                    applyContacts.put(contact.getUserWid(), contact);
                } else {
                    normalContacts.put(contact.getUserWid(), contact);
                }
            }
        }
    }

    /**
     * Single-item form of addPendingContacts with the same duplicate and null rules.
     */
    public void addPendingContact(Contact contact) {
        if (contact == null || pendingContacts.keySet().contains(contact.getUserWid())) {
            return;
        }
        contact.setNanoTime(System.nanoTime());
        pendingContacts.put(contact.getUserWid(), contact);
        if (contact.needApply()) {
            applyContacts.put(contact.getUserWid(), contact);
        } else {
            normalContacts.put(contact.getUserWid(), contact);
        }
    }

    /**
     * Removes by user wid from the pending map and from both splits, so removal works whichever
     * split the contact was placed in.
     */
    public void removePendingContacts(Collection<Contact> removeContacts) {
        if (removeContacts != null) {
            for (Contact contact : removeContacts) {
                pendingContacts.remove(contact.getUserWid());
                applyContacts.remove(contact.getUserWid());
                normalContacts.remove(contact.getUserWid());
            }
        }
    }

    public void removePendingContact(Contact removeContact) {
        if (removeContact != null) {
            pendingContacts.remove(removeContact.getUserWid());
            applyContacts.remove(removeContact.getUserWid());
            normalContacts.remove(removeContact.getUserWid());
        }
    }

    /**
     * 添加群，过滤重复
     */
    public void addPendingGroups(Collection<Group> groups) {
        if (groups != null) {
            for (Group group : groups) {
                // Nulls and groups whose id is already pending are skipped, so the existing entry
                // keeps its original stamp.
                if (group == null || pendingGroups.keySet().contains(group.getGroupId())) {
                    continue;
                }
                group.setNanoTime(System.nanoTime());
                pendingGroups.put(group.getGroupId(), group);
            }
        }
    }

    public void addPendingGroup(Group group) {
        if (group == null || pendingGroups.keySet().contains(group.getGroupId())) {
            return;
        }
        group.setNanoTime(System.nanoTime());
        pendingGroups.put(group.getGroupId(), group);
    }

    /**
     * Groups have no split maps, so only the pending group map is changed.
     */
    public void removePendingGroup(Group removeGroup) {
        if (removeGroup != null) {
            pendingGroups.remove(removeGroup.getGroupId());
        }
    }

    public void removePendingGroups(Collection<Group> removeGroups) {
        if (removeGroups != null) {
            for (Group group : removeGroups) {
                pendingGroups.remove(group.getGroupId());
            }
        }
    }

    /**
     * Returns the values view of the map, so later adds and removes show through it.
     */
    public Collection<Contact> getApplyContacts() {
        return applyContacts.values();
    }

    public Collection<Contact> getNormalContacts() {
        return normalContacts.values();
    }

    /**
     * True only when the pending area holds neither contacts nor groups.
     */
    public boolean isPendingEmpty() {
        return getPendingContacts().isEmpty() && getPendingGroups().isEmpty();
    }

    /**
     * True only when nothing is selected, whether contacts or groups.
     */
    public boolean isSelectionEmpty() {
        return getSelectedContacts().isEmpty() && getSelectedGroups().isEmpty();
    }

    private Map<Long, Contact> getThirdContacts() {
        return thirdContacts;
    }

    private Map<Integer, Group> getThirdGroups() {
        return thirdGroups;
    }

    public void addThirdContact(Contact contact) {
        if (contact == null) {
            return;
        }
        // An already cached wid is ignored, so the first insertion's stamp and classification are
        // kept.
        if (thirdContacts.keySet().contains(contact.getUserWid())) {
            return;
        }
        contact.setNanoTime(System.nanoTime());
        thirdContacts.put(contact.getUserWid(), contact);
        // As in the pending area, needApply is read once here to choose the third-party split map.
        if (contact.needApply()) {
            thirdApplyContacts.put(contact.getUserWid(), contact);
        } else {
            thirdNormalContacts.put(contact.getUserWid(), contact);
        }
    }

    public void addThirdContacts(Collection<Contact> contacts) {
        if (contacts != null) {
            for (Contact contact : contacts) {
                if (contact == null || thirdContacts.keySet().contains(contact.getUserWid())) {
                    continue;
                }
                contact.setNanoTime(System.nanoTime());
                thirdContacts.put(contact.getUserWid(), contact);
                if (contact.needApply()) {
                    thirdApplyContacts.put(contact.getUserWid(), contact);
                } else {
                    thirdNormalContacts.put(contact.getUserWid(), contact);
                }
            }
        }
    }

    /**
     * Removes the wid from the third-party map and from both split maps.
     */
    public void removeThirdContact(Contact removeContact) {
        thirdContacts.remove(removeContact.getUserWid());
        thirdNormalContacts.remove(removeContact.getUserWid());
        thirdApplyContacts.remove(removeContact.getUserWid());
    }

    public void removeThirdContacts(List<Contact> removeItems) {
        if (removeItems != null) {
            for (Contact contact : removeItems) {
                thirdContacts.remove(contact.getUserWid());
                thirdNormalContacts.remove(contact.getUserWid());
                thirdApplyContacts.remove(contact.getUserWid());
            }
        }
    }

    public void addThirdGroup(Group group) {
        // Adds only non-null groups whose id is not already cached, stamping the time before the
        // put.
        if (group != null && !thirdGroups.keySet().contains(group.getGroupId())) {
            group.setNanoTime(System.nanoTime());
            thirdGroups.put(group.getGroupId(), group);
        }
    }

    public void addThirdGroups(Collection<Group> groups) {
        if (groups != null) {
            for (Group group : groups) {
                if (group == null || thirdGroups.keySet().contains(group.getGroupId())) {
                    continue;
                }
                group.setNanoTime(System.nanoTime());
                thirdGroups.put(group.getGroupId(), group);
            }
        }
    }

    public void removeThirdGroup(Group removeGroup) {
        if (removeGroup != null) {
            thirdGroups.remove(removeGroup.getGroupId());
        }
    }

    public void removeThirdGroups(List<Group> removeGroups) {
        if (removeGroups != null) {
            for (Group group : removeGroups) {
                thirdGroups.remove(group.getGroupId());
            }
        }
    }

    public Collection<Contact> getThirdApplyContacts() {
        return thirdApplyContacts.values();
    }

    public Collection<Contact> getThirdNormalContacts() {
        return thirdNormalContacts.values();
    }

    /**
     * 是否包含申请联系人
     */
    public boolean hasApplyContact(Collection<Contact> contacts) {
        // Stops at the first contact that needs an apply; a null or empty collection gives false.
        boolean result = false;
        if (contacts != null && !contacts.isEmpty()) {
            for (Contact contact : contacts) {
                if (contact.needApply()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 列表中的联系人是否都在指定区域中
     */
    public boolean containsAllContacts(int containerFlag, List<Contact> contacts) {
        // Starts as true, so an empty list returns true; the first missing wid ends the loop with
        // false.
        boolean containsContact = true;
        // The flag picks the area through getContactMap, so an unknown flag checks against an
        // empty set and any non-empty list gives false.
        Set<Long> containContactSet = getContactMap(containerFlag).keySet();
        for (Contact contact : contacts) {
            containsContact = containContactSet.contains(contact.getUserWid());
            if (!containsContact) {
                break;
            }
        }
        return containsContact;
    }

    public boolean containsAllGroups(int containerFlag, List<Group> groups) {
        boolean containsGroup = true;
        // Same rule as containsAllContacts, applied to group ids and the group map of the chosen
        // area.
        Set<Integer> containGroupSet = getGroupMap(containerFlag).keySet();
        for (Group group : groups) {
            containsGroup = containGroupSet.contains(group.getGroupId());
            if (!containsGroup) {
                break;
            }
        }
        return containsGroup;
    }

    /**
     * Flag 1 selects the selected area, 2 the pending area and 3 the third-party area. The map
     * returned for these flags is the live cache map, not a copy.
     */
    public Map<Long, Contact> getContactMap(int containerFlag) {
        // For any other flag this new empty map is returned, so writes to it do not reach the
        // cache.
        Map<Long, Contact> contacts = new HashMap<>();
        switch (containerFlag) {
            case 1:
                contacts = getSelectedContacts();
                break;
            case 2:
                contacts = getPendingContacts();
                break;
            case 3:
                contacts = getThirdContacts();
                break;
        }
        return contacts;
    }

    public Map<Integer, Group> getGroupMap(int containerFlag) {
        Map<Integer, Group> groups = new HashMap<>();
        switch (containerFlag) {
            case 1:
                groups = getSelectedGroups();
                break;
            case 2:
                groups = getPendingGroups();
                break;
            case 3:
                groups = getThirdGroups();
                break;
        }
        return groups;
    }

    public boolean containsAllThird() {
        boolean containsAllResult = false;
        // Equal sizes plus every pending wid being found in the third-party keys means the two key
        // sets are the same. For example, pending {1, 2} and third {1, 3} match in size but fail
        // on wid 2.
        boolean containsAllContacts = getPendingContacts().size() == getThirdContacts().size();
        if (containsAllContacts) {
            Collection<Contact> pendingContacts = getPendingContacts().values();
            Set<Long> thirdContacts = getThirdContacts().keySet();
            for (Contact contact : pendingContacts) {
                containsAllContacts = thirdContacts.contains(contact.getUserWid());
                if (!containsAllContacts) {
                    break;
                }
            }
        }
        // Groups are compared only when the contacts already match; otherwise the result stays
        // false.
        if (containsAllContacts) {
            boolean containsAllGroups = getPendingGroups().size() == getThirdGroups().size();
            if (containsAllGroups) {
                Collection<Group> pendingGroups = getPendingGroups().values();
                Set<Integer> thirdGroups = getThirdGroups().keySet();
                for (Group group : pendingGroups) {
                    containsAllGroups = thirdGroups.contains(group.getGroupId());
                    if (!containsAllGroups) {
                        break;
                    }
                }
            }
            // The result is true only if both the contact key sets and the group key sets match.
            containsAllResult = containsAllGroups;
        }
        return containsAllResult;
    }

    /**
     * Same test as containsAllThird, but against the selected maps. If all four maps are empty, the
     * result is true.
     */
    public boolean containsAllSelected() {
        boolean containsAllResult = false;
        // The contact key sets of the pending and selected areas must match in size before the
        // members are checked.
        boolean containsAllContacts = getPendingContacts().size() == getSelectedContacts().size();
        if (containsAllContacts) {
            Collection<Contact> pendingContacts = getPendingContacts().values();
            Set<Long> selectedContactIds = getSelectedContacts().keySet();
            for (Contact contact : pendingContacts) {
                containsAllContacts = selectedContactIds.contains(contact.getUserWid());
                if (!containsAllContacts) {
                    break;
                }
            }
        }
        if (containsAllContacts) {
            boolean containsAllGroups = getPendingGroups().size() == getSelectedGroups().size();
            if (containsAllGroups) {
                Collection<Group> pendingGroups = getPendingGroups().values();
                Set<Integer> selectedGroupIds = getSelectedGroups().keySet();
                for (Group group : pendingGroups) {
                    containsAllGroups = selectedGroupIds.contains(group.getGroupId());
                    if (!containsAllGroups) {
                        break;
                    }
                }
            }
            // Like containsAllThird, both contacts and groups must match for a true result.
            containsAllResult = containsAllGroups;
        }
        return containsAllResult;
    }

    /**
     * Sorts a new list copied from the input, so the caller's collection keeps its order. Contacts
     * added one after another get non-decreasing stamps, so if A was added before B, B comes
     * first.
     */
    public List<Contact> sortContacts(Collection<Contact> contacts) {
        List<Contact> contactList = new ArrayList<>(contacts);
        Collections.sort(contactList, comparator);
        return contactList;
    }

    /**
     * Copies the groups, then orders them by getTime with the latest first and nulls last.
     */
    public List<Group> sortGroups(Collection<Group> groups) {
        List<Group> groupList = new ArrayList<>(groups);
        Collections.sort(groupList, groupComparator);
        return groupList;
    }
}
