/*
 * Gives typed, index-based read and write access to the repeated child elements of one XML element
 * held in an XmlBeans store, with one family of accessors for each child element name. Each family
 * pairs a QName constant with a whole-array getter, an indexed getter, a count, a whole-array
 * setter, an indexed setter, an insert, an append and a remove. The setters that take arrays go
 * through the inherited arraySetterHelper, and the other accessors call the TypeStore returned by
 * get_store(). Each accessor first locks monitor() and then calls check_orphaned() before it
 * touches the store. Indices in a family count only the children that carry that family's element
 * name, never all children of the element.
 */
package org.openxmlformats.schemas.officeDocument.x2006.math.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTAcc;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTBar;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTBorderBox;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTBox;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTD;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTEqArr;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTF;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTFunc;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTGroupChr;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTLimLow;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTLimUpp;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTM;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTNary;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTPhant;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTR;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTRad;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSPre;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSub;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSubSup;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;

/**
 * Implements the CTOMath interface on top of XmlComplexContentImpl, which supplies monitor(),
 * check_orphaned(), get_store() and arraySetterHelper. The class declares no instance fields, so
 * every read goes back to the store and sees the current state of the document rather than a
 * cached copy.
 */
public class CTOMathImpl extends XmlComplexContentImpl implements CTOMath {


    /**
     * Element names used to look children up in the store. A QName matches only when both the
     * namespace URI and the local part are equal. The twenty constants from ACC through R all use
     * the math namespace URI.
     */
    private static final QName ACC = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "acc");
    private static final QName BAR = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "bar");
    private static final QName BOX = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "box");
    private static final QName BORDERBOX = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "borderBox");
    private static final QName D = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "d");
    private static final QName EQARR = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "eqArr");
    private static final QName F = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "f");
    private static final QName FUNC = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "func");
    private static final QName GROUPCHR = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "groupChr");
    private static final QName LIMLOW = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "limLow");
    private static final QName LIMUPP = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "limUpp");
    private static final QName M = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "m");
    private static final QName NARY = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "nary");
    private static final QName PHANT = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "phant");
    private static final QName RAD = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "rad");
    private static final QName SPRE = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "sPre");
    private static final QName SSUB = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "sSub");
    private static final QName SSUBSUP = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "sSubSup");
    private static final QName SSUP = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "sSup");
    private static final QName R = new QName("http://schemas.openxmlformats.org/officeDocument/2006/math", "r");
    /**
     * The sixteen constants from here on use the wordprocessingml main namespace URI. A child with
     * the same local name but the math namespace URI is a different QName and would not be found
     * by these accessors, and the reverse also holds.
     */
    private static final QName BOOKMARKSTART = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bookmarkStart");
    private static final QName BOOKMARKEND = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bookmarkEnd");
    private static final QName MOVEFROMRANGESTART = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveFromRangeStart");
    private static final QName MOVEFROMRANGEEND = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveFromRangeEnd");
    private static final QName MOVETORANGESTART = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveToRangeStart");
    private static final QName MOVETORANGEEND = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "moveToRangeEnd");
    private static final QName COMMENTRANGESTART = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentRangeStart");
    private static final QName COMMENTRANGEEND = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "commentRangeEnd");
    private static final QName CUSTOMXMLINSRANGESTART = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlInsRangeStart");
    private static final QName CUSTOMXMLINSRANGEEND = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlInsRangeEnd");
    private static final QName CUSTOMXMLDELRANGESTART = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlDelRangeStart");
    private static final QName CUSTOMXMLDELRANGEEND = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlDelRangeEnd");
    private static final QName CUSTOMXMLMOVEFROMRANGESTART = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlMoveFromRangeStart");
    private static final QName CUSTOMXMLMOVEFROMRANGEEND = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlMoveFromRangeEnd");
    private static final QName CUSTOMXMLMOVETORANGESTART = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlMoveToRangeStart");
    private static final QName CUSTOMXMLMOVETORANGEEND = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "customXmlMoveToRangeEnd");

    /**
     * Passes the schema type bound to this instance straight to the superclass. Nothing else is
     * set up here, because all child data lives in the backing store reached through get_store().
     */
    public CTOMathImpl( SchemaType sType ) {
        super( sType );
    }

    /**
     * Builds a new array on every call. The store appends each ACC child to the list in document
     * order, and the list is then copied into an array of exactly that size. An element with no
     * such children therefore yields a zero-length array, never null. The array itself is a
     * snapshot, but its entries are the live child objects, so editing an entry edits the document
     * while reordering the array does not.
     */
    @Override
    public CTAcc[] getAccArray() {
        // Every accessor in this class synchronizes on monitor() before calling check_orphaned().
        // That order keeps the attachment check and the store call inside one lock hold, so no
        // writer using the same monitor can run between them.
        synchronized ( monitor() ) {
            check_orphaned();
            // The list is raw because the store's finder fills an untyped list. List.toArray,
            // given an array of exactly list.size() slots, fills that same array, which is why its
            // return value can be ignored.
            List list = new ArrayList();
            get_store().find_all_element_users( ACC, list );
            CTAcc[] result = new CTAcc[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Index i counts only ACC children. With children acc, r, acc, getAccArray(1) returns the
     * third child and getAccArray(2) throws, because only two ACC children exist.
     */
    @Override
    public CTAcc getAccArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTAcc target = null;
            target = (CTAcc) get_store().find_element_user( ACC, i );
            // find_element_user answers null rather than throwing when fewer than i+1 matching
            // children exist. This branch is what turns that null into IndexOutOfBoundsException,
            // so callers never receive null from an indexed getter.
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfAccArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( ACC );
        }
    }

    @Override
    public void setAccArray( CTAcc[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, ACC );
        }
    }

    /**
     * Copies the content of entity into the existing i-th ACC child through XmlObject.set. The
     * child keeps its place and its name, and entity itself is not attached to this document. A
     * missing index throws before anything is written.
     */
    @Override
    public void setAccArray( int i, CTAcc entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTAcc target = null;
            target = (CTAcc) get_store().find_element_user( ACC, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Creates an empty ACC child so that it becomes the i-th of its name. The child previously at
     * i and all later ones shift up by one. Example: with 3 ACC children, insertNewAcc(1) leaves
     * 4, and the old index 1 becomes index 2.
     */
    @Override
    public CTAcc insertNewAcc( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTAcc target = null;
            target = (CTAcc) get_store().insert_element_user( ACC, i );
            return target;
        }
    }

    @Override
    public CTAcc addNewAcc() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTAcc target = null;
            target = (CTAcc) get_store().add_element_user( ACC );
            return target;
        }
    }

    /**
     * Deletes the i-th ACC child, and the later ones shift down by one. Removing several children
     * by ascending index therefore skips elements. Removing from the highest index down avoids
     * this: for indices 0 and 2 of 3, call removeAcc(2) and then removeAcc(0).
     */
    @Override
    public void removeAcc( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( ACC, i );
        }
    }

    /**
     * Follows the same snapshot pattern, keyed by BAR. The monitor is held across both the find
     * and the copy, so the array cannot mix states from a concurrent writer that uses the same
     * lock.
     */
    @Override
    public CTBar[] getBarArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( BAR, list );
            CTBar[] result = new CTBar[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTBar getBarArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBar target = null;
            target = (CTBar) get_store().find_element_user( BAR, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Counts BAR children only. Valid indices for the indexed getter, the indexed setter and the
     * remove run from 0 to this value minus 1. A loop bound read here stays correct only while no
     * other call adds or removes BAR children.
     */
    @Override
    public int sizeOfBarArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( BAR );
        }
    }

    /**
     * Replaces the whole BAR sequence through the inherited helper. Existing BAR children are
     * overwritten in order, surplus ones are removed and missing ones are appended. Example: with
     * 3 present, an array of 5 rewrites 3 and adds 2, while an array of 1 rewrites 1 and removes
     * 2.
     */
    @Override
    public void setBarArray( CTBar[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, BAR );
        }
    }

    @Override
    public void setBarArray( int i, CTBar entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBar target = null;
            target = (CTBar) get_store().find_element_user( BAR, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTBar insertNewBar( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBar target = null;
            target = (CTBar) get_store().insert_element_user( BAR, i );
            return target;
        }
    }

    /**
     * Appends an empty BAR child after the existing BAR children and returns it already bound to
     * the document. The caller fills it in place rather than building it separately and setting it
     * afterwards.
     */
    @Override
    public CTBar addNewBar() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBar target = null;
            target = (CTBar) get_store().add_element_user( BAR );
            return target;
        }
    }

    @Override
    public void removeBar( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( BAR, i );
        }
    }

    /**
     * Returns the BOX children in the order they appear under this element. The cast of each entry
     * to CTBox happens inside toArray, and it relies on the store producing objects of the schema
     * type bound to BOX.
     */
    @Override
    public CTBox[] getBoxArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( BOX, list );
            CTBox[] result = new CTBox[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * check_orphaned runs before the lookup. On an element that has already been removed from its
     * document, this call therefore fails with the runtime's disconnection error instead of
     * returning stale data or null.
     */
    @Override
    public CTBox getBoxArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBox target = null;
            target = (CTBox) get_store().find_element_user( BOX, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfBoxArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( BOX );
        }
    }

    @Override
    public void setBoxArray( CTBox[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, BOX );
        }
    }

    @Override
    public void setBoxArray( int i, CTBox entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBox target = null;
            target = (CTBox) get_store().find_element_user( BOX, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * The returned CTBox is the new child itself, so writes made to it after this call land in the
     * document. Example: with BOX children b0 and b1, insertNewBox(0) yields new, b0, b1, and
     * sizeOfBoxArray() goes from 2 to 3.
     */
    @Override
    public CTBox insertNewBox( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBox target = null;
            target = (CTBox) get_store().insert_element_user( BOX, i );
            return target;
        }
    }

    @Override
    public CTBox addNewBox() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBox target = null;
            target = (CTBox) get_store().add_element_user( BOX );
            return target;
        }
    }

    /**
     * Removing a BOX child does not renumber any other family. After removeBox(0), indices into
     * ACC or R children are unchanged, because each index is counted per element name.
     */
    @Override
    public void removeBox( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( BOX, i );
        }
    }

    /**
     * Returns a snapshot of BORDERBOX children. After a later removeBorderBox call, entries of an
     * earlier array can point at removed objects. Using such an entry then fails the disconnection
     * check instead of touching the document.
     */
    @Override
    public CTBorderBox[] getBorderBoxArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( BORDERBOX, list );
            CTBorderBox[] result = new CTBorderBox[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTBorderBox getBorderBoxArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBorderBox target = null;
            target = (CTBorderBox) get_store().find_element_user( BORDERBOX, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Answered by the store's count for BORDERBOX without building an array. This is cheaper than
     * getBorderBoxArray().length for loops and size checks.
     */
    @Override
    public int sizeOfBorderBoxArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( BORDERBOX );
        }
    }

    @Override
    public void setBorderBoxArray( CTBorderBox[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, BORDERBOX );
        }
    }

    /**
     * The target must already exist, because this setter never creates a child. To set a value
     * beyond the current end, call addNewBorderBox first and then fill the returned element.
     */
    @Override
    public void setBorderBoxArray( int i, CTBorderBox entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBorderBox target = null;
            target = (CTBorderBox) get_store().find_element_user( BORDERBOX, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTBorderBox insertNewBorderBox( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBorderBox target = null;
            target = (CTBorderBox) get_store().insert_element_user( BORDERBOX, i );
            return target;
        }
    }

    @Override
    public CTBorderBox addNewBorderBox() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBorderBox target = null;
            target = (CTBorderBox) get_store().add_element_user( BORDERBOX );
            return target;
        }
    }

    /**
     * Example: with BORDERBOX children at indices 0, 1 and 2, removeBorderBox(1) leaves two, and
     * the former index 2 is now reached with index 1.
     */
    @Override
    public void removeBorderBox( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( BORDERBOX, i );
        }
    }

    /**
     * Follows the same pattern, keyed by D. The lock is taken before check_orphaned, so the
     * attachment check and the read see one consistent state.
     */
    @Override
    public CTD[] getDArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( D, list );
            CTD[] result = new CTD[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Indexed read of D children. The null that the store returns for an absent index becomes
     * IndexOutOfBoundsException.
     */
    @Override
    public CTD getDArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTD target = null;
            target = (CTD) get_store().find_element_user( D, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfDArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( D );
        }
    }

    /**
     * An empty array removes every D child. The entries of the array are copied into the document
     * rather than attached, so the caller's objects stay independent of it after the call.
     */
    @Override
    public void setDArray( CTD[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, D );
        }
    }

    @Override
    public void setDArray( int i, CTD entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTD target = null;
            target = (CTD) get_store().find_element_user( D, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Example: with D children d0 and d1, insertNewD(0) puts an empty child before d0, giving new,
     * d0, d1. getDArray(1) then returns d0.
     */
    @Override
    public CTD insertNewD( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTD target = null;
            target = (CTD) get_store().insert_element_user( D, i );
            return target;
        }
    }

    @Override
    public CTD addNewD() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTD target = null;
            target = (CTD) get_store().add_element_user( D );
            return target;
        }
    }

    @Override
    public void removeD( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( D, i );
        }
    }

    /**
     * Returns a snapshot of EQARR children in document order. An empty result means that none
     * exist, not that the element is detached, because a detached element makes check_orphaned
     * throw instead.
     */
    public CTEqArr[] getEqArrArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( EQARR, list );
            CTEqArr[] result = new CTEqArr[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTEqArr getEqArrArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTEqArr target = null;
            target = (CTEqArr) get_store().find_element_user( EQARR, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Each call takes and then releases the monitor, so a count followed by indexed reads happens
     * as separate locked steps. If another thread changes the EQARR children between those steps,
     * an index that was valid when the count was read can throw.
     */
    @Override
    public int sizeOfEqArrArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( EQARR );
        }
    }

    @Override
    public void setEqArrArray( CTEqArr[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, EQARR );
        }
    }

    /**
     * Example: with one EQARR child, setEqArrArray(0, e) overwrites that child's content with a
     * copy of e's. With no EQARR child, the call throws IndexOutOfBoundsException and the document
     * is left unchanged.
     */
    @Override
    public void setEqArrArray( int i, CTEqArr entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTEqArr target = null;
            target = (CTEqArr) get_store().find_element_user( EQARR, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTEqArr insertNewEqArr( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTEqArr target = null;
            target = (CTEqArr) get_store().insert_element_user( EQARR, i );
            return target;
        }
    }

    /**
     * Places the new child after the last EQARR child already present. The returned object gets
     * its type from the cast applied to the store's generic user.
     */
    @Override
    public CTEqArr addNewEqArr() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTEqArr target = null;
            target = (CTEqArr) get_store().add_element_user( EQARR );
            return target;
        }
    }

    @Override
    public void removeEqArr( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( EQARR, i );
        }
    }

    /**
     * Returns every F child. The array is sized from the list, so its length equals sizeOfFArray()
     * as of this call.
     */
    @Override
    public CTF[] getFArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( F, list );
            CTF[] result = new CTF[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Example: with children f, acc, f, getFArray(1) returns the third child and getFArray(2)
     * throws, because only two F children exist.
     */
    @Override
    public CTF getFArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTF target = null;
            target = (CTF) get_store().find_element_user( F, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfFArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( F );
        }
    }

    /**
     * Overwrites the F sequence as a whole. Example: with 2 F children and an array of 2, both are
     * rewritten in order and no element is added or removed.
     */
    @Override
    public void setFArray( CTF[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, F );
        }
    }

    @Override
    public void setFArray( int i, CTF entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTF target = null;
            target = (CTF) get_store().find_element_user( F, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Inserting at index i keeps the other F children in their relative order and places the new
     * child just before the one that was previously i-th.
     */
    @Override
    public CTF insertNewF( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTF target = null;
            target = (CTF) get_store().insert_element_user( F, i );
            return target;
        }
    }

    @Override
    public CTF addNewF() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTF target = null;
            target = (CTF) get_store().add_element_user( F );
            return target;
        }
    }

    @Override
    public void removeF( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( F, i );
        }
    }

    /**
     * Returns the FUNC children as an array. Each call builds and fills a fresh array, so reading
     * it once before a loop avoids allocating one per iteration.
     */
    @Override
    public CTFunc[] getFuncArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( FUNC, list );
            CTFunc[] result = new CTFunc[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTFunc getFuncArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTFunc target = null;
            target = (CTFunc) get_store().find_element_user( FUNC, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the store-level count for FUNC. The lock keeps this count consistent with writers
     * that also go through this object's accessors.
     */
    @Override
    public int sizeOfFuncArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( FUNC );
        }
    }

    @Override
    public void setFuncArray( CTFunc[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, FUNC );
        }
    }

    /**
     * Replaces the content of one FUNC child in place: its content becomes a copy of entity's. The
     * other FUNC children are not touched.
     */
    @Override
    public void setFuncArray( int i, CTFunc entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTFunc target = null;
            target = (CTFunc) get_store().find_element_user( FUNC, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTFunc insertNewFunc( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTFunc target = null;
            target = (CTFunc) get_store().insert_element_user( FUNC, i );
            return target;
        }
    }

    @Override
    public CTFunc addNewFunc() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTFunc target = null;
            target = (CTFunc) get_store().add_element_user( FUNC );
            return target;
        }
    }

    /**
     * There is no null check here. The store's remove_element does its own bounds check and throws
     * IndexOutOfBoundsException for an index that has no matching child.
     */
    @Override
    public void removeFunc( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( FUNC, i );
        }
    }

    /**
     * Returns the GROUPCHR children in document order. Children of other names may sit between
     * them, and those are neither included nor counted.
     */
    @Override
    public CTGroupChr[] getGroupChrArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( GROUPCHR, list );
            CTGroupChr[] result = new CTGroupChr[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Fails fast when the element is detached. It then asks the store for the i-th GROUPCHR child
     * and turns an absent child into IndexOutOfBoundsException.
     */
    @Override
    public CTGroupChr getGroupChrArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTGroupChr target = null;
            target = (CTGroupChr) get_store().find_element_user( GROUPCHR, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfGroupChrArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( GROUPCHR );
        }
    }

    /**
     * Example: with 4 GROUPCHR children and an array of 2 elements, the first two children are
     * overwritten and the last two are removed, so sizeOfGroupChrArray() becomes 2.
     */
    @Override
    public void setGroupChrArray( CTGroupChr[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, GROUPCHR );
        }
    }

    @Override
    public void setGroupChrArray( int i, CTGroupChr entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTGroupChr target = null;
            target = (CTGroupChr) get_store().find_element_user( GROUPCHR, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTGroupChr insertNewGroupChr( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTGroupChr target = null;
            target = (CTGroupChr) get_store().insert_element_user( GROUPCHR, i );
            return target;
        }
    }

    /**
     * Appends and returns an empty GROUPCHR child, raising the count by one. When it was the first
     * such child, going from 0 to 1, getGroupChrArray(0) also reaches it.
     */
    @Override
    public CTGroupChr addNewGroupChr() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTGroupChr target = null;
            target = (CTGroupChr) get_store().add_element_user( GROUPCHR );
            return target;
        }
    }

    @Override
    public void removeGroupChr( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( GROUPCHR, i );
        }
    }

    /**
     * Returns a snapshot keyed by LIMLOW. The returned array is independent of the document, so
     * sorting it or nulling its slots has no effect on the XML.
     */
    @Override
    public CTLimLow[] getLimLowArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( LIMLOW, list );
            CTLimLow[] result = new CTLimLow[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Example: with 2 LIMLOW children, the valid indices are 0 and 1. getLimLowArray(2) finds
     * nothing and throws.
     */
    @Override
    public CTLimLow getLimLowArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTLimLow target = null;
            target = (CTLimLow) get_store().find_element_user( LIMLOW, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfLimLowArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( LIMLOW );
        }
    }

    @Override
    public void setLimLowArray( CTLimLow[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, LIMLOW );
        }
    }

    /**
     * The lookup and the copy both happen inside one lock hold. No other accessor using this
     * monitor can remove the target between the moment it is found and the moment it is written.
     */
    @Override
    public void setLimLowArray( int i, CTLimLow entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTLimLow target = null;
            target = (CTLimLow) get_store().find_element_user( LIMLOW, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTLimLow insertNewLimLow( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTLimLow target = null;
            target = (CTLimLow) get_store().insert_element_user( LIMLOW, i );
            return target;
        }
    }

    @Override
    public CTLimLow addNewLimLow() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTLimLow target = null;
            target = (CTLimLow) get_store().add_element_user( LIMLOW );
            return target;
        }
    }

    /**
     * Each removal lowers sizeOfLimLowArray() by one. To clear them all, removing index 0
     * repeatedly until the count reaches 0 works, because the remaining children shift down after
     * each removal.
     */
    @Override
    public void removeLimLow( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( LIMLOW, i );
        }
    }

    /**
     * Returns all LIMUPP children. An element that has LIMLOW children but no LIMUPP children
     * returns an empty array here, because lookups use the exact name.
     */
    @Override
    public CTLimUpp[] getLimUppArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( LIMUPP, list );
            CTLimUpp[] result = new CTLimUpp[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTLimUpp getLimUppArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTLimUpp target = null;
            target = (CTLimUpp) get_store().find_element_user( LIMUPP, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Counts LIMUPP children. When the count is zero, the indexed getter, the indexed setter and
     * the remove all throw for any index.
     */
    @Override
    public int sizeOfLimUppArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( LIMUPP );
        }
    }

    @Override
    public void setLimUppArray( CTLimUpp[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, LIMUPP );
        }
    }

    @Override
    public void setLimUppArray( int i, CTLimUpp entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTLimUpp target = null;
            target = (CTLimUpp) get_store().find_element_user( LIMUPP, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Example: with LIMUPP children a and b, insertNewLimUpp(1) gives a, new, b, and
     * sizeOfLimUppArray() goes from 2 to 3.
     */
    @Override
    public CTLimUpp insertNewLimUpp( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTLimUpp target = null;
            target = (CTLimUpp) get_store().insert_element_user( LIMUPP, i );
            return target;
        }
    }

    /**
     * Unlike the indexed setter, this method copies no source object. The caller receives the
     * empty new child and fills it directly.
     */
    @Override
    public CTLimUpp addNewLimUpp() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTLimUpp target = null;
            target = (CTLimUpp) get_store().add_element_user( LIMUPP );
            return target;
        }
    }

    @Override
    public void removeLimUpp( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( LIMUPP, i );
        }
    }

    /**
     * Returns an array of the M children. The array is allocated at exactly the list's size, so a
     * count of zero produces a zero-length array.
     */
    @Override
    public CTM[] getMArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( M, list );
            CTM[] result = new CTM[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Index i skips over every sibling that is not an M child, so it is not a position among all
     * the children of this element.
     */
    @Override
    public CTM getMArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTM target = null;
            target = (CTM) get_store().find_element_user( M, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfMArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( M );
        }
    }

    /**
     * Everything inside the helper runs under the monitor. Another accessor using the same lock
     * sees the M children either before or after the whole replacement, never halfway through.
     */
    @Override
    public void setMArray( CTM[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, M );
        }
    }

    @Override
    public void setMArray( int i, CTM entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTM target = null;
            target = (CTM) get_store().find_element_user( M, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTM insertNewM( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTM target = null;
            target = (CTM) get_store().insert_element_user( M, i );
            return target;
        }
    }

    @Override
    public CTM addNewM() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTM target = null;
            target = (CTM) get_store().add_element_user( M );
            return target;
        }
    }

    /**
     * Example: with 3 M children, removeM(2) deletes the last one, while removeM(3) has no
     * matching child and throws.
     */
    @Override
    public void removeM( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( M, i );
        }
    }

    /**
     * Returns the NARY children. Calling check_orphaned first makes a detached element throw
     * instead of returning an empty array that would look like "no children".
     */
    @Override
    public CTNary[] getNaryArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( NARY, list );
            CTNary[] result = new CTNary[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTNary getNaryArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTNary target = null;
            target = (CTNary) get_store().find_element_user( NARY, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the count of NARY children, read from the store on every call. Nothing is cached in
     * this object.
     */
    @Override
    public int sizeOfNaryArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( NARY );
        }
    }

    @Override
    public void setNaryArray( CTNary[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, NARY );
        }
    }

    /**
     * Example: with one NARY child n0, setNaryArray(0, x) gives n0 a copy of x's content. n0 stays
     * the same object, so references to it obtained earlier see the new content.
     */
    @Override
    public void setNaryArray( int i, CTNary entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTNary target = null;
            target = (CTNary) get_store().find_element_user( NARY, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTNary insertNewNary( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTNary target = null;
            target = (CTNary) get_store().insert_element_user( NARY, i );
            return target;
        }
    }

    /**
     * Appends an empty NARY child. Calling this twice on an element that has none leaves two NARY
     * children, at indices 0 and 1 in call order.
     */
    @Override
    public CTNary addNewNary() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTNary target = null;
            target = (CTNary) get_store().add_element_user( NARY );
            return target;
        }
    }

    @Override
    public void removeNary( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( NARY, i );
        }
    }

    /**
     * Collects the PHANT children. Each entry is the same object that the indexed getter returns
     * for that position, not a copy of it.
     */
    @Override
    public CTPhant[] getPhantArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( PHANT, list );
            CTPhant[] result = new CTPhant[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Returns the live PHANT child at index i. A later insert or remove at an earlier position
     * changes which index reaches this child.
     */
    @Override
    public CTPhant getPhantArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTPhant target = null;
            target = (CTPhant) get_store().find_element_user( PHANT, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfPhantArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( PHANT );
        }
    }

    /**
     * Example: applying an array of 3 when there are no PHANT children appends 3 new children that
     * hold copies of the 3 sources.
     */
    @Override
    public void setPhantArray( CTPhant[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, PHANT );
        }
    }

    @Override
    public void setPhantArray( int i, CTPhant entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTPhant target = null;
            target = (CTPhant) get_store().find_element_user( PHANT, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTPhant insertNewPhant( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTPhant target = null;
            target = (CTPhant) get_store().insert_element_user( PHANT, i );
            return target;
        }
    }

    @Override
    public CTPhant addNewPhant() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTPhant target = null;
            target = (CTPhant) get_store().add_element_user( PHANT );
            return target;
        }
    }

    /**
     * Removal detaches the child from this document. References to it obtained earlier then fail
     * the disconnection check when they are used.
     */
    @Override
    public void removePhant( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( PHANT, i );
        }
    }

    /**
     * Returns the RAD children in order. The lock is held while the array is built and released on
     * return, so the array can be out of date by the time the caller reads it.
     */
    @Override
    public CTRad[] getRadArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( RAD, list );
            CTRad[] result = new CTRad[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Apart from detachment, a missing RAD child at index i is the only case in which this method
     * throws.
     */
    @Override
    public CTRad getRadArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTRad target = null;
            target = (CTRad) get_store().find_element_user( RAD, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfRadArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( RAD );
        }
    }

    @Override
    public void setRadArray( CTRad[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, RAD );
        }
    }

    /**
     * Throws before writing when index i has no RAD child, so a failed call leaves every RAD child
     * unchanged.
     */
    @Override
    public void setRadArray( int i, CTRad entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTRad target = null;
            target = (CTRad) get_store().find_element_user( RAD, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Example: with RAD children r0, r1 and r2, insertNewRad(0) yields new, r0, r1, r2, and the
     * index of each old child rises by one.
     */
    @Override
    public CTRad insertNewRad( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTRad target = null;
            target = (CTRad) get_store().insert_element_user( RAD, i );
            return target;
        }
    }

    @Override
    public CTRad addNewRad() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTRad target = null;
            target = (CTRad) get_store().add_element_user( RAD );
            return target;
        }
    }

    @Override
    public void removeRad( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( RAD, i );
        }
    }

    /**
     * Returns a snapshot of SPRE children. Its length matches the count only as of this call.
     */
    @Override
    public CTSPre[] getSPreArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( SPRE, list );
            CTSPre[] result = new CTSPre[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTSPre getSPreArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSPre target = null;
            target = (CTSPre) get_store().find_element_user( SPRE, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the count for SPRE. It can be used to check an index before calling setSPreArray or
     * removeSPre, because both of those throw on an absent index.
     */
    @Override
    public int sizeOfSPreArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( SPRE );
        }
    }

    @Override
    public void setSPreArray( CTSPre[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, SPRE );
        }
    }

    /**
     * Example: with 2 SPRE children, setSPreArray(1, s) rewrites the second one, while
     * setSPreArray(2, s) throws because there is no third.
     */
    @Override
    public void setSPreArray( int i, CTSPre entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSPre target = null;
            target = (CTSPre) get_store().find_element_user( SPRE, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTSPre insertNewSPre( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSPre target = null;
            target = (CTSPre) get_store().insert_element_user( SPRE, i );
            return target;
        }
    }

    /**
     * Adds one SPRE child after the existing ones and returns it typed as CTSPre through the cast
     * from the store's generic user.
     */
    @Override
    public CTSPre addNewSPre() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSPre target = null;
            target = (CTSPre) get_store().add_element_user( SPRE );
            return target;
        }
    }

    @Override
    public void removeSPre( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( SPRE, i );
        }
    }

    /**
     * Returns SSUB children only. SSUBSUP is a different QName, so sSubSup children never appear
     * here even though the two local names start the same way.
     */
    @Override
    public CTSSub[] getSSubArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( SSUB, list );
            CTSSub[] result = new CTSSub[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Fetches the i-th SSUB child under the lock and turns the store's null for a missing child
     * into IndexOutOfBoundsException.
     */
    @Override
    public CTSSub getSSubArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSub target = null;
            target = (CTSSub) get_store().find_element_user( SSUB, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfSSubArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( SSUB );
        }
    }

    /**
     * Example: with 2 SSUB children and an array of 3, both children are overwritten and one is
     * appended, so the count becomes 3.
     */
    @Override
    public void setSSubArray( CTSSub[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, SSUB );
        }
    }

    @Override
    public void setSSubArray( int i, CTSSub entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSub target = null;
            target = (CTSSub) get_store().find_element_user( SSUB, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTSSub insertNewSSub( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSub target = null;
            target = (CTSSub) get_store().insert_element_user( SSUB, i );
            return target;
        }
    }

    @Override
    public CTSSub addNewSSub() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSub target = null;
            target = (CTSSub) get_store().add_element_user( SSUB );
            return target;
        }
    }

    /**
     * Deletes the i-th SSUB child. The indices of SSUBSUP and SSUP children are unaffected,
     * because each name has its own numbering.
     */
    @Override
    public void removeSSub( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( SSUB, i );
        }
    }

    /**
     * Returns the SSUBSUP children in document order, as a fresh array on every call.
     */
    @Override
    public CTSSubSup[] getSSubSupArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( SSUBSUP, list );
            CTSSubSup[] result = new CTSSubSup[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Example: with children sSub, sSubSup, sSubSup, getSSubSupArray(0) returns the second child,
     * because the sSub child is not counted.
     */
    @Override
    public CTSSubSup getSSubSupArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSubSup target = null;
            target = (CTSSubSup) get_store().find_element_user( SSUBSUP, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfSSubSupArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( SSUBSUP );
        }
    }

    @Override
    public void setSSubSupArray( CTSSubSup[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, SSUBSUP );
        }
    }

    /**
     * Copies entity into the existing i-th SSUBSUP child. Only content is copied, so the element
     * name stays SSUBSUP whatever element entity came from.
     */
    @Override
    public void setSSubSupArray( int i, CTSSubSup entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSubSup target = null;
            target = (CTSSubSup) get_store().find_element_user( SSUBSUP, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTSSubSup insertNewSSubSup( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSubSup target = null;
            target = (CTSSubSup) get_store().insert_element_user( SSUBSUP, i );
            return target;
        }
    }

    /**
     * Example: with 1 SSUBSUP child, addNewSSubSup() returns a new child that getSSubSupArray(1)
     * also reaches.
     */
    @Override
    public CTSSubSup addNewSSubSup() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSubSup target = null;
            target = (CTSSubSup) get_store().add_element_user( SSUBSUP );
            return target;
        }
    }

    @Override
    public void removeSSubSup( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( SSUBSUP, i );
        }
    }

    /**
     * Returns a snapshot of SSUP children. Modifying a returned entry changes the document, while
     * modifying the array does not.
     */
    @Override
    public CTSSup[] getSSupArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( SSUP, list );
            CTSSup[] result = new CTSSup[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTSSup getSSupArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSup target = null;
            target = (CTSSup) get_store().find_element_user( SSUP, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the count of SSUP children from the store, taken under the monitor like every
     * accessor here.
     */
    @Override
    public int sizeOfSSupArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( SSUP );
        }
    }

    @Override
    public void setSSupArray( CTSSup[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, SSUP );
        }
    }

    @Override
    public void setSSupArray( int i, CTSSup entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSup target = null;
            target = (CTSSup) get_store().find_element_user( SSUP, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Example: with SSUP children a and b, insertNewSSup(1) gives a, new, b.
     */
    @Override
    public CTSSup insertNewSSup( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSup target = null;
            target = (CTSSup) get_store().insert_element_user( SSUP, i );
            return target;
        }
    }

    @Override
    public CTSSup addNewSSup() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTSSup target = null;
            target = (CTSSup) get_store().add_element_user( SSUP );
            return target;
        }
    }

    /**
     * Example: with 1 SSUP child, removeSSup(0) leaves none, and getSSupArray() then returns an
     * empty array.
     */
    @Override
    public void removeSSup( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( SSUP, i );
        }
    }

    /**
     * Returns the R children as an array. Children of other names that sit between R children are
     * skipped, so positions in this array are not positions among all children.
     */
    @Override
    public CTR[] getRArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( R, list );
            CTR[] result = new CTR[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Example: with children r, f, r, getRArray(1) returns the third child and getRArray(2)
     * throws.
     */
    @Override
    public CTR getRArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTR target = null;
            target = (CTR) get_store().find_element_user( R, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfRArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( R );
        }
    }

    /**
     * Replaces all R children, in order, with copies of the array's entries. An empty array clears
     * them.
     */
    @Override
    public void setRArray( CTR[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, R );
        }
    }

    @Override
    public void setRArray( int i, CTR entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTR target = null;
            target = (CTR) get_store().find_element_user( R, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTR insertNewR( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTR target = null;
            target = (CTR) get_store().insert_element_user( R, i );
            return target;
        }
    }

    @Override
    public CTR addNewR() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTR target = null;
            target = (CTR) get_store().add_element_user( R );
            return target;
        }
    }

    /**
     * Removes the i-th R child while the monitor is held, so no accessor that shares the lock sees
     * a half-finished removal.
     */
    @Override
    public void removeR( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( R, i );
        }
    }

    /**
     * First of the families keyed by a wordprocessingml name. It finds only children whose QName
     * carries the main namespace URI and the local name bookmarkStart, and it returns them as
     * CTBookmark.
     */
    @Override
    public CTBookmark[] getBookmarkStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( BOOKMARKSTART, list );
            CTBookmark[] result = new CTBookmark[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * The index counts only bookmarkStart children. The BOOKMARKEND accessors number bookmarkEnd
     * children separately, so start index 0 need not relate to end index 0.
     */
    @Override
    public CTBookmark getBookmarkStartArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBookmark target = null;
            target = (CTBookmark) get_store().find_element_user( BOOKMARKSTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfBookmarkStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( BOOKMARKSTART );
        }
    }

    /**
     * Example: applying an array of 2 CTBookmark objects to 3 bookmarkStart children rewrites the
     * first two and removes the third.
     */
    @Override
    public void setBookmarkStartArray( CTBookmark[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, BOOKMARKSTART );
        }
    }

    @Override
    public void setBookmarkStartArray( int i, CTBookmark entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBookmark target = null;
            target = (CTBookmark) get_store().find_element_user( BOOKMARKSTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTBookmark insertNewBookmarkStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBookmark target = null;
            target = (CTBookmark) get_store().insert_element_user( BOOKMARKSTART, i );
            return target;
        }
    }

    @Override
    public CTBookmark addNewBookmarkStart() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTBookmark target = null;
            target = (CTBookmark) get_store().add_element_user( BOOKMARKSTART );
            return target;
        }
    }

    /**
     * Removes only the i-th bookmarkStart child. Any bookmarkEnd child stays in place and is
     * removed only through removeBookmarkEnd.
     */
    @Override
    public void removeBookmarkStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( BOOKMARKSTART, i );
        }
    }

    /**
     * Returns the bookmarkEnd children as CTMarkupRange. The move range end and comment range
     * families use the same Java type, so the array type alone does not show which element a value
     * came from.
     */
    @Override
    public CTMarkupRange[] getBookmarkEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( BOOKMARKEND, list );
            CTMarkupRange[] result = new CTMarkupRange[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Indexed read keyed by BOOKMARKEND. An absent index throws IndexOutOfBoundsException instead
     * of returning null.
     */
    @Override
    public CTMarkupRange getBookmarkEndArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( BOOKMARKEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfBookmarkEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( BOOKMARKEND );
        }
    }

    @Override
    public void setBookmarkEndArray( CTMarkupRange[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, BOOKMARKEND );
        }
    }

    /**
     * Example: with one bookmarkEnd child, setBookmarkEndArray(0, m) copies m's content into it,
     * while index 1 throws.
     */
    @Override
    public void setBookmarkEndArray( int i, CTMarkupRange entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( BOOKMARKEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTMarkupRange insertNewBookmarkEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().insert_element_user( BOOKMARKEND, i );
            return target;
        }
    }

    /**
     * Appends an empty bookmarkEnd child after the existing ones and returns it as CTMarkupRange.
     */
    @Override
    public CTMarkupRange addNewBookmarkEnd() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().add_element_user( BOOKMARKEND );
            return target;
        }
    }

    @Override
    public void removeBookmarkEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( BOOKMARKEND, i );
        }
    }

    /**
     * Returns the children named moveFromRangeStart, typed CTMoveBookmark. moveToRangeStart
     * children share that Java type but have their own QName and their own accessors.
     */
    @Override
    public CTMoveBookmark[] getMoveFromRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( MOVEFROMRANGESTART, list );
            CTMoveBookmark[] result = new CTMoveBookmark[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTMoveBookmark getMoveFromRangeStartArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMoveBookmark target = null;
            target = (CTMoveBookmark) get_store().find_element_user( MOVEFROMRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfMoveFromRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( MOVEFROMRANGESTART );
        }
    }

    /**
     * The replacement happens in place inside one lock hold. Existing moveFromRangeStart children
     * are rewritten in order, and then extra ones are removed or missing ones appended.
     */
    @Override
    public void setMoveFromRangeStartArray( CTMoveBookmark[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, MOVEFROMRANGESTART );
        }
    }

    @Override
    public void setMoveFromRangeStartArray( int i, CTMoveBookmark entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMoveBookmark target = null;
            target = (CTMoveBookmark) get_store().find_element_user( MOVEFROMRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Example: with 2 moveFromRangeStart children, insertNewMoveFromRangeStart(0) puts the new
     * child first, and the count becomes 3.
     */
    @Override
    public CTMoveBookmark insertNewMoveFromRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMoveBookmark target = null;
            target = (CTMoveBookmark) get_store().insert_element_user( MOVEFROMRANGESTART, i );
            return target;
        }
    }

    @Override
    public CTMoveBookmark addNewMoveFromRangeStart() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMoveBookmark target = null;
            target = (CTMoveBookmark) get_store().add_element_user( MOVEFROMRANGESTART );
            return target;
        }
    }

    /**
     * Deletes the i-th moveFromRangeStart child. The moveFromRangeEnd children form a separate
     * family and are unaffected.
     */
    @Override
    public void removeMoveFromRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( MOVEFROMRANGESTART, i );
        }
    }

    /**
     * Returns the moveFromRangeEnd children as CTMarkupRange, in document order.
     */
    @Override
    public CTMarkupRange[] getMoveFromRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( MOVEFROMRANGEEND, list );
            CTMarkupRange[] result = new CTMarkupRange[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTMarkupRange getMoveFromRangeEndArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( MOVEFROMRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the count for MOVEFROMRANGEEND, which is independent of the count for
     * MOVEFROMRANGESTART. Nothing in this class keeps the two counts equal.
     */
    @Override
    public int sizeOfMoveFromRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( MOVEFROMRANGEEND );
        }
    }

    @Override
    public void setMoveFromRangeEndArray( CTMarkupRange[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, MOVEFROMRANGEEND );
        }
    }

    /**
     * Throws when there is no i-th moveFromRangeEnd child. Otherwise it copies entity's content
     * into that child without moving it.
     */
    @Override
    public void setMoveFromRangeEndArray( int i, CTMarkupRange entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( MOVEFROMRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTMarkupRange insertNewMoveFromRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().insert_element_user( MOVEFROMRANGEEND, i );
            return target;
        }
    }

    /**
     * The new child comes back empty and already attached, so setting fields on it writes to the
     * document directly.
     */
    @Override
    public CTMarkupRange addNewMoveFromRangeEnd() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().add_element_user( MOVEFROMRANGEEND );
            return target;
        }
    }

    @Override
    public void removeMoveFromRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( MOVEFROMRANGEEND, i );
        }
    }

    /**
     * Returns the moveToRangeStart children, typed CTMoveBookmark, as a new array.
     */
    @Override
    public CTMoveBookmark[] getMoveToRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( MOVETORANGESTART, list );
            CTMoveBookmark[] result = new CTMoveBookmark[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Example: with 2 moveToRangeStart children, index 1 returns the second one and index 2
     * throws.
     */
    @Override
    public CTMoveBookmark getMoveToRangeStartArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMoveBookmark target = null;
            target = (CTMoveBookmark) get_store().find_element_user( MOVETORANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfMoveToRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( MOVETORANGESTART );
        }
    }

    /**
     * An array of length 0 removes every moveToRangeStart child. Other children, including
     * moveFromRangeStart ones, are left untouched.
     */
    @Override
    public void setMoveToRangeStartArray( CTMoveBookmark[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, MOVETORANGESTART );
        }
    }

    @Override
    public void setMoveToRangeStartArray( int i, CTMoveBookmark entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMoveBookmark target = null;
            target = (CTMoveBookmark) get_store().find_element_user( MOVETORANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTMoveBookmark insertNewMoveToRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMoveBookmark target = null;
            target = (CTMoveBookmark) get_store().insert_element_user( MOVETORANGESTART, i );
            return target;
        }
    }

    @Override
    public CTMoveBookmark addNewMoveToRangeStart() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMoveBookmark target = null;
            target = (CTMoveBookmark) get_store().add_element_user( MOVETORANGESTART );
            return target;
        }
    }

    /**
     * Indices shift after a removal: with 3 children, removeMoveToRangeStart(0) makes the former
     * index 1 the new index 0.
     */
    @Override
    public void removeMoveToRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( MOVETORANGESTART, i );
        }
    }

    /**
     * Returns the moveToRangeEnd children typed as CTMarkupRange.
     */
    @Override
    public CTMarkupRange[] getMoveToRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( MOVETORANGEEND, list );
            CTMarkupRange[] result = new CTMarkupRange[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTMarkupRange getMoveToRangeEndArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( MOVETORANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the count of moveToRangeEnd children, recomputed by the store on every call.
     */
    @Override
    public int sizeOfMoveToRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( MOVETORANGEEND );
        }
    }

    @Override
    public void setMoveToRangeEndArray( CTMarkupRange[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, MOVETORANGEEND );
        }
    }

    @Override
    public void setMoveToRangeEndArray( int i, CTMarkupRange entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( MOVETORANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Example: with moveToRangeEnd children a and b, insertNewMoveToRangeEnd(1) yields a, new, b.
     */
    @Override
    public CTMarkupRange insertNewMoveToRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().insert_element_user( MOVETORANGEEND, i );
            return target;
        }
    }

    @Override
    public CTMarkupRange addNewMoveToRangeEnd() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().add_element_user( MOVETORANGEEND );
            return target;
        }
    }

    /**
     * Removes the i-th moveToRangeEnd child. Start and end families are counted and removed
     * separately.
     */
    @Override
    public void removeMoveToRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( MOVETORANGEEND, i );
        }
    }

    /**
     * Returns the commentRangeStart children. They share the CTMarkupRange type with
     * commentRangeEnd children, so the two are told apart only by which accessor returned them.
     */
    @Override
    public CTMarkupRange[] getCommentRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( COMMENTRANGESTART, list );
            CTMarkupRange[] result = new CTMarkupRange[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Looks up the i-th commentRangeStart child and throws IndexOutOfBoundsException instead of
     * returning null.
     */
    @Override
    public CTMarkupRange getCommentRangeStartArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( COMMENTRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfCommentRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( COMMENTRANGESTART );
        }
    }

    /**
     * Example: applying an array of 1 to 1 existing commentRangeStart child rewrites that child
     * without adding or removing any.
     */
    @Override
    public void setCommentRangeStartArray( CTMarkupRange[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, COMMENTRANGESTART );
        }
    }

    @Override
    public void setCommentRangeStartArray( int i, CTMarkupRange entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( COMMENTRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTMarkupRange insertNewCommentRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().insert_element_user( COMMENTRANGESTART, i );
            return target;
        }
    }

    @Override
    public CTMarkupRange addNewCommentRangeStart() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().add_element_user( COMMENTRANGESTART );
            return target;
        }
    }

    /**
     * Example: with 2 commentRangeStart children, removeCommentRangeStart(0) leaves 1, which is
     * the former index 1.
     */
    @Override
    public void removeCommentRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( COMMENTRANGESTART, i );
        }
    }

    /**
     * Returns the commentRangeEnd children as CTMarkupRange, in document order.
     */
    @Override
    public CTMarkupRange[] getCommentRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( COMMENTRANGEEND, list );
            CTMarkupRange[] result = new CTMarkupRange[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTMarkupRange getCommentRangeEndArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( COMMENTRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the count of commentRangeEnd children. It can differ from the commentRangeStart
     * count, because each family is managed on its own.
     */
    @Override
    public int sizeOfCommentRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( COMMENTRANGEEND );
        }
    }

    @Override
    public void setCommentRangeEndArray( CTMarkupRange[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, COMMENTRANGEEND );
        }
    }

    /**
     * Copies entity's content into the i-th commentRangeEnd child. The child keeps its position
     * among its siblings.
     */
    @Override
    public void setCommentRangeEndArray( int i, CTMarkupRange entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().find_element_user( COMMENTRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTMarkupRange insertNewCommentRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().insert_element_user( COMMENTRANGEEND, i );
            return target;
        }
    }

    /**
     * Appends an empty commentRangeEnd child after the existing ones and returns it for the caller
     * to fill.
     */
    @Override
    public CTMarkupRange addNewCommentRangeEnd() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkupRange target = null;
            target = (CTMarkupRange) get_store().add_element_user( COMMENTRANGEEND );
            return target;
        }
    }

    @Override
    public void removeCommentRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( COMMENTRANGEEND, i );
        }
    }

    /**
     * Returns the customXmlInsRangeStart children typed as CTTrackChange. The other customXml
     * range start families (Del, MoveFrom and MoveTo) use the same type.
     */
    @Override
    public CTTrackChange[] getCustomXmlInsRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( CUSTOMXMLINSRANGESTART, list );
            CTTrackChange[] result = new CTTrackChange[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTTrackChange getCustomXmlInsRangeStartArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().find_element_user( CUSTOMXMLINSRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfCustomXmlInsRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( CUSTOMXMLINSRANGESTART );
        }
    }

    /**
     * Example: with 3 customXmlInsRangeStart children and an array of 0, all three children are
     * removed.
     */
    @Override
    public void setCustomXmlInsRangeStartArray( CTTrackChange[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, CUSTOMXMLINSRANGESTART );
        }
    }

    @Override
    public void setCustomXmlInsRangeStartArray( int i, CTTrackChange entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().find_element_user( CUSTOMXMLINSRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Example: with children a, b and c, insertNewCustomXmlInsRangeStart(2) gives a, b, new, c.
     */
    @Override
    public CTTrackChange insertNewCustomXmlInsRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().insert_element_user( CUSTOMXMLINSRANGESTART, i );
            return target;
        }
    }

    @Override
    public CTTrackChange addNewCustomXmlInsRangeStart() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().add_element_user( CUSTOMXMLINSRANGESTART );
            return target;
        }
    }

    /**
     * Deletes one customXmlInsRangeStart child. The customXmlInsRangeEnd children are a separate
     * family and are not touched.
     */
    @Override
    public void removeCustomXmlInsRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( CUSTOMXMLINSRANGESTART, i );
        }
    }

    /**
     * Returns the customXmlInsRangeEnd children typed as CTMarkup, which is the type used by all
     * four customXml range end families. This differs from the CTMarkupRange type used by the
     * bookmark, move and comment range ends.
     */
    @Override
    public CTMarkup[] getCustomXmlInsRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( CUSTOMXMLINSRANGEEND, list );
            CTMarkup[] result = new CTMarkup[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Example: with one customXmlInsRangeEnd child, index 0 returns it and index 1 throws.
     */
    @Override
    public CTMarkup getCustomXmlInsRangeEndArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().find_element_user( CUSTOMXMLINSRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfCustomXmlInsRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( CUSTOMXMLINSRANGEEND );
        }
    }

    @Override
    public void setCustomXmlInsRangeEndArray( CTMarkup[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, CUSTOMXMLINSRANGEEND );
        }
    }

    /**
     * A missing target throws IndexOutOfBoundsException. A present target is overwritten with a
     * copy of entity's content.
     */
    @Override
    public void setCustomXmlInsRangeEndArray( int i, CTMarkup entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().find_element_user( CUSTOMXMLINSRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTMarkup insertNewCustomXmlInsRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().insert_element_user( CUSTOMXMLINSRANGEEND, i );
            return target;
        }
    }

    /**
     * Appends an empty customXmlInsRangeEnd child and returns it as CTMarkup.
     */
    @Override
    public CTMarkup addNewCustomXmlInsRangeEnd() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().add_element_user( CUSTOMXMLINSRANGEEND );
            return target;
        }
    }

    @Override
    public void removeCustomXmlInsRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( CUSTOMXMLINSRANGEEND, i );
        }
    }

    /**
     * Returns the customXmlDelRangeStart children as CTTrackChange, in a fresh array on every
     * call.
     */
    @Override
    public CTTrackChange[] getCustomXmlDelRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( CUSTOMXMLDELRANGESTART, list );
            CTTrackChange[] result = new CTTrackChange[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTTrackChange getCustomXmlDelRangeStartArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().find_element_user( CUSTOMXMLDELRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the count of customXmlDelRangeStart children as reported by the store.
     */
    @Override
    public int sizeOfCustomXmlDelRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( CUSTOMXMLDELRANGESTART );
        }
    }

    @Override
    public void setCustomXmlDelRangeStartArray( CTTrackChange[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, CUSTOMXMLDELRANGESTART );
        }
    }

    /**
     * Overwrites the i-th customXmlDelRangeStart child with a copy of entity. entity remains a
     * separate object afterwards.
     */
    @Override
    public void setCustomXmlDelRangeStartArray( int i, CTTrackChange entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().find_element_user( CUSTOMXMLDELRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTTrackChange insertNewCustomXmlDelRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().insert_element_user( CUSTOMXMLDELRANGESTART, i );
            return target;
        }
    }

    @Override
    public CTTrackChange addNewCustomXmlDelRangeStart() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().add_element_user( CUSTOMXMLDELRANGESTART );
            return target;
        }
    }

    /**
     * Example: with 2 customXmlDelRangeStart children, removeCustomXmlDelRangeStart(1) removes the
     * second, and the child at index 0 is unchanged.
     */
    @Override
    public void removeCustomXmlDelRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( CUSTOMXMLDELRANGESTART, i );
        }
    }

    /**
     * Returns the customXmlDelRangeEnd children as CTMarkup, in document order.
     */
    @Override
    public CTMarkup[] getCustomXmlDelRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( CUSTOMXMLDELRANGEEND, list );
            CTMarkup[] result = new CTMarkup[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Indexed read keyed by CUSTOMXMLDELRANGEEND. Like every indexed getter here, it turns the
     * store's null into an exception.
     */
    @Override
    public CTMarkup getCustomXmlDelRangeEndArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().find_element_user( CUSTOMXMLDELRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfCustomXmlDelRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( CUSTOMXMLDELRANGEEND );
        }
    }

    /**
     * Example: with 1 customXmlDelRangeEnd child and an array of 3, one child is rewritten and two
     * are appended.
     */
    @Override
    public void setCustomXmlDelRangeEndArray( CTMarkup[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, CUSTOMXMLDELRANGEEND );
        }
    }

    @Override
    public void setCustomXmlDelRangeEndArray( int i, CTMarkup entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().find_element_user( CUSTOMXMLDELRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTMarkup insertNewCustomXmlDelRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().insert_element_user( CUSTOMXMLDELRANGEEND, i );
            return target;
        }
    }

    /**
     * Appends an empty customXmlDelRangeEnd child and returns it typed as CTMarkup.
     */
    @Override
    public CTMarkup addNewCustomXmlDelRangeEnd() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().add_element_user( CUSTOMXMLDELRANGEEND );
            return target;
        }
    }

    @Override
    public void removeCustomXmlDelRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( CUSTOMXMLDELRANGEEND, i );
        }
    }

    /**
     * Returns the customXmlMoveFromRangeStart children typed as CTTrackChange.
     */
    @Override
    public CTTrackChange[] getCustomXmlMoveFromRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( CUSTOMXMLMOVEFROMRANGESTART, list );
            CTTrackChange[] result = new CTTrackChange[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTTrackChange getCustomXmlMoveFromRangeStartArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().find_element_user( CUSTOMXMLMOVEFROMRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the count of customXmlMoveFromRangeStart children, taken under the monitor.
     */
    @Override
    public int sizeOfCustomXmlMoveFromRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( CUSTOMXMLMOVEFROMRANGESTART );
        }
    }

    @Override
    public void setCustomXmlMoveFromRangeStartArray( CTTrackChange[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, CUSTOMXMLMOVEFROMRANGESTART );
        }
    }

    @Override
    public void setCustomXmlMoveFromRangeStartArray( int i, CTTrackChange entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().find_element_user( CUSTOMXMLMOVEFROMRANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Example: with children a and b, insertNewCustomXmlMoveFromRangeStart(0) gives new, a, b.
     */
    @Override
    public CTTrackChange insertNewCustomXmlMoveFromRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().insert_element_user( CUSTOMXMLMOVEFROMRANGESTART, i );
            return target;
        }
    }

    @Override
    public CTTrackChange addNewCustomXmlMoveFromRangeStart() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().add_element_user( CUSTOMXMLMOVEFROMRANGESTART );
            return target;
        }
    }

    /**
     * Removes the i-th customXmlMoveFromRangeStart child. The store throws when no such child
     * exists.
     */
    @Override
    public void removeCustomXmlMoveFromRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( CUSTOMXMLMOVEFROMRANGESTART, i );
        }
    }

    /**
     * Returns the customXmlMoveFromRangeEnd children as CTMarkup. The CUSTOMXMLMOVEFROMRANGESTART
     * accessors number the start children separately.
     */
    @Override
    public CTMarkup[] getCustomXmlMoveFromRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( CUSTOMXMLMOVEFROMRANGEEND, list );
            CTMarkup[] result = new CTMarkup[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Example: with children customXmlMoveFromRangeEnd, r, customXmlMoveFromRangeEnd, index 1
     * returns the third child, because the r child is not counted.
     */
    @Override
    public CTMarkup getCustomXmlMoveFromRangeEndArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().find_element_user( CUSTOMXMLMOVEFROMRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfCustomXmlMoveFromRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( CUSTOMXMLMOVEFROMRANGEEND );
        }
    }

    /**
     * Rewrites the customXmlMoveFromRangeEnd sequence so that it matches the array in length and
     * content. Existing children are reused in order before any are appended or removed.
     */
    @Override
    public void setCustomXmlMoveFromRangeEndArray( CTMarkup[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, CUSTOMXMLMOVEFROMRANGEEND );
        }
    }

    @Override
    public void setCustomXmlMoveFromRangeEndArray( int i, CTMarkup entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().find_element_user( CUSTOMXMLMOVEFROMRANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTMarkup insertNewCustomXmlMoveFromRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().insert_element_user( CUSTOMXMLMOVEFROMRANGEEND, i );
            return target;
        }
    }

    /**
     * Appends an empty customXmlMoveFromRangeEnd child after the existing ones. The count rises by
     * one, for example from 2 to 3.
     */
    @Override
    public CTMarkup addNewCustomXmlMoveFromRangeEnd() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().add_element_user( CUSTOMXMLMOVEFROMRANGEEND );
            return target;
        }
    }

    @Override
    public void removeCustomXmlMoveFromRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( CUSTOMXMLMOVEFROMRANGEEND, i );
        }
    }

    /**
     * Returns the customXmlMoveToRangeStart children typed as CTTrackChange, as a snapshot array.
     */
    @Override
    public CTTrackChange[] getCustomXmlMoveToRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( CUSTOMXMLMOVETORANGESTART, list );
            CTTrackChange[] result = new CTTrackChange[list.size()];
            list.toArray(result);
            return result;
        }
    }

    /**
     * Example: with no customXmlMoveToRangeStart children, index 0 already throws, because the
     * store finds nothing to return.
     */
    @Override
    public CTTrackChange getCustomXmlMoveToRangeStartArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().find_element_user( CUSTOMXMLMOVETORANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    @Override
    public int sizeOfCustomXmlMoveToRangeStartArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( CUSTOMXMLMOVETORANGESTART );
        }
    }

    @Override
    public void setCustomXmlMoveToRangeStartArray( CTTrackChange[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, CUSTOMXMLMOVETORANGESTART );
        }
    }

    /**
     * Copies entity's content into the existing i-th customXmlMoveToRangeStart child. The lookup
     * and the write share one lock hold.
     */
    @Override
    public void setCustomXmlMoveToRangeStartArray( int i, CTTrackChange entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().find_element_user( CUSTOMXMLMOVETORANGESTART, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    @Override
    public CTTrackChange insertNewCustomXmlMoveToRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().insert_element_user( CUSTOMXMLMOVETORANGESTART, i );
            return target;
        }
    }

    @Override
    public CTTrackChange addNewCustomXmlMoveToRangeStart() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTTrackChange target = null;
            target = (CTTrackChange) get_store().add_element_user( CUSTOMXMLMOVETORANGESTART );
            return target;
        }
    }

    /**
     * Example: with 3 customXmlMoveToRangeStart children, removeCustomXmlMoveToRangeStart(1)
     * leaves 2, and the old index 2 becomes index 1.
     */
    @Override
    public void removeCustomXmlMoveToRangeStart( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( CUSTOMXMLMOVETORANGESTART, i );
        }
    }

    /**
     * Returns the customXmlMoveToRangeEnd children as CTMarkup. This is the last family and
     * follows the same snapshot rules as every other one.
     */
    @Override
    public CTMarkup[] getCustomXmlMoveToRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            List list = new ArrayList();
            get_store().find_all_element_users( CUSTOMXMLMOVETORANGEEND, list );
            CTMarkup[] result = new CTMarkup[list.size()];
            list.toArray(result);
            return result;
        }
    }

    @Override
    public CTMarkup getCustomXmlMoveToRangeEndArray( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().find_element_user( CUSTOMXMLMOVETORANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                return target;
            }
        }
    }

    /**
     * Returns the count of customXmlMoveToRangeEnd children. An index is usable for the indexed
     * get, set and remove only while it stays below this number.
     */
    @Override
    public int sizeOfCustomXmlMoveToRangeEndArray() {
        synchronized ( monitor() ) {
            check_orphaned();
            return get_store().count_elements( CUSTOMXMLMOVETORANGEEND );
        }
    }

    @Override
    public void setCustomXmlMoveToRangeEndArray( CTMarkup[] array ) {
        synchronized ( monitor() ) {
            check_orphaned();
            arraySetterHelper( array, CUSTOMXMLMOVETORANGEEND );
        }
    }

    @Override
    public void setCustomXmlMoveToRangeEndArray( int i, CTMarkup entity ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().find_element_user( CUSTOMXMLMOVETORANGEEND, i );
            if ( target == null ) {
                throw new IndexOutOfBoundsException();
            } else {
                target.set( entity );
            }
        }
    }

    /**
     * Example: with customXmlMoveToRangeEnd children a and b, insertNewCustomXmlMoveToRangeEnd(0)
     * yields new, a, b, and the new child is returned empty for the caller to fill.
     */
    @Override
    public CTMarkup insertNewCustomXmlMoveToRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().insert_element_user( CUSTOMXMLMOVETORANGEEND, i );
            return target;
        }
    }

    @Override
    public CTMarkup addNewCustomXmlMoveToRangeEnd() {
        synchronized ( monitor() ) {
            check_orphaned();
            CTMarkup target = null;
            target = (CTMarkup) get_store().add_element_user( CUSTOMXMLMOVETORANGEEND );
            return target;
        }
    }

    /**
     * Removes the i-th customXmlMoveToRangeEnd child. Later children of this name shift down by
     * one, while the indices of every other family stay as they were.
     */
    @Override
    public void removeCustomXmlMoveToRangeEnd( int i ) {
        synchronized ( monitor() ) {
            check_orphaned();
            get_store().remove_element( CUSTOMXMLMOVETORANGEEND, i );
        }
    }
}
