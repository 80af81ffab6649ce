// Stand-in for Material's text-field end-icon delegate (a7.l_2, dropdown menu icon): u() toggles the dropdown.
package a7;

public class l_2 {
    public void u() {
    }
}
