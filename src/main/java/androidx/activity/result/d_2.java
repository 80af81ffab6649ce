/*
 * Declares one method that builds an ActivityResultLauncher from a c_2 and a ResultContract.
 */
package androidx.activity.result;

import contracts.ResultContract;

public interface d_2 {

    ActivityResultLauncher i(c_2 registryOwner, ResultContract contract);

}
