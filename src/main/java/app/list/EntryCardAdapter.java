/*
 * Keeps the shared entry list, its filtered and sorted view, and the encrypted file behind it in
 * step. Adding, removing, moving to the next code and copying all change EntryList.entries, write
 * the whole list back through writeEntries, then rebuild or rebind the view where rows changed.
 * loadEntries reads the file and starts the static once-a-second timer, and cancelTimers stops it.
 * The key is resolved lazily through currentKey, so the first read or write fixes encryptionKey
 * for the process unless it was already set. Cards are fully rebound on data changes, but each
 * tick rebinds only the code and timer views through a payload.
 */
package app.list;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetra.microgooglsoft.Database.Entry;
import com.pelbetra.microgooglsoft.Database.EntryList;
import com.pelbetra.microgooglsoft.Database.OtpType;
import com.pelbetra.microgooglsoft.R;
import com.pelbetra.microgooglsoft.Utilities.FileHelper;
import com.pelbetra.microgooglsoft.Utilities.SortMode;
import com.pelbetra.microgooglsoft.activitys.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The authenticator list: one card per entry with its current code and the time left, refreshed
 * every second while the list screen is resumed. All entries (EntryList.entries) are kept in
 * secrets.dat in the app's files dir, AES/GCM-encrypted with {@link #encryptionKey}: a 12-byte IV
 * followed by the ciphertext of a JSON array of entries. When no key was handed over (no app
 * password), a key kept in the files dir (otp.key) is used and becomes encryptionKey.
 */
public class EntryCardAdapter extends RecyclerView.Adapter<EntryCardAdapter.EntryViewHolder> {
    public static final String SECRETS_FILE = "secrets.dat";
    public static final String DEVICE_KEY_FILE = "otp.key";
    /**
     * Payload that marks tick rebinds; onBindViewHolder then refreshes only the code and timer
     * views and leaves the texts and click listeners as they are.
     */
    private static final String PAYLOAD_TICK = "tick";
    /**
     * Length in bytes of the random GCM nonce at the start of secrets.dat, which decrypt reads
     * back from the same offset; changing it makes existing files unreadable.
     */
    private static final int IV_LENGTH = 12;

    /**
     * Shared by every read and write; if it is still null when first needed, currentKey fills it
     * with the device key, and reads try it before the device key.
     */
    public static SecretKeySpec encryptionKey;

    /**
     * Posts to the main thread, so tick and the notify calls it makes run on the thread
     * RecyclerView expects.
     */
    private static final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * The adapter the timer drives, and null means stopped; because it is static, at most one
     * adapter ticks at a time.
     */
    private static EntryCardAdapter timerAdapter;
    /**
     * Reschedules itself one second after each tick and stops once timerAdapter is null, because
     * it then returns before posting again.
     */
    private static final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            EntryCardAdapter adapter = timerAdapter;
            if (adapter == null) {
                return;
            }
            adapter.tick();
            timerHandler.postDelayed(this, 1000);
        }
    };

    public final Context context;
    /**
     * Read by refreshEntries; UNSORTED, null and any mode without a comparator keep the order of
     * EntryList.entries.
     */
    public SortMode sortMode = SortMode.UNSORTED;
    /**
     * Raw search text; refreshEntries trims and lowercases it before matching, and null counts as
     * empty.
     */
    public String filterString = "";
    /**
     * The entries now shown, in display order, whose indexes are the adapter positions; it holds
     * the same Entry objects as EntryList.entries, so a change to one shows in the other.
     */
    public final List<Entry> displayedEntries = new ArrayList<>();
    /**
     * Registration point for observers of this adapter's data, as in
     * {@code adapter.p.registerObserver(observer)}.
     */
    public final AdapterObservers p = new AdapterObservers();

    public EntryCardAdapter(Context context, EditText searchEdit) {
        this.context = context;
        // Each new adapter puts itself into the static MainActivity.keyManager, replacing any
        // adapter set there before.
        MainActivity.keyManager = this;
    }

    public final class AdapterObservers {
        public void registerObserver(RecyclerView.AdapterDataObserver observer) {
            registerAdapterDataObserver(observer);
        }
    }

    /** Every entry, shown or filtered out. */
    public static List<Entry> getEntries() {
        return EntryList.entries;
    }

    /** Stops the code refresh of the list (the screen is paused or gone). */
    public static void cancelTimers() {
        // Both steps are needed: removeCallbacks drops the queued run, and a null timerAdapter
        // makes any run that still starts return without posting again.
        timerHandler.removeCallbacks(timerTask);
        timerAdapter = null;
    }

    /**
     * Reads every entry from secrets.dat, shows them and (re)starts the per-second refresh of the
     * codes.
     */
    public void loadEntries() {
        List<Entry> loaded = readEntries(context);
        // A null result means secrets.dat could not be decrypted or parsed; the entries already in
        // memory are then kept instead of being cleared.
        if (loaded != null) {
            EntryList.entries.clear();
            EntryList.entries.addAll(loaded);
        }
        refreshEntries();
        // Cancelling before posting keeps a single timer chain; without it, calling loadEntries
        // twice would tick twice per second.
        cancelTimers();
        timerAdapter = this;
        timerHandler.postDelayed(timerTask, 1000);
    }

    /** Rebuilds the shown list from all entries: search filter on the label, then sortMode. */
    public void refreshEntries() {
        displayedEntries.clear();
        // Example: search text "  Git " becomes "git" and matches the label "GitHub"; an empty
        // filter matches every entry, including those with a null label.
        String filter = filterString == null ? "" : filterString.trim().toLowerCase(Locale.getDefault());
        for (Entry entry : EntryList.entries) {
            String label = entry.getLabel() == null ? "" : entry.getLabel().toLowerCase(Locale.getDefault());
            if (filter.isEmpty() || label.contains(filter)) {
                // Codes are brought up to date only for shown entries; filtered-out entries are
                // left as they were.
                entry.updateOTP(false);
                displayedEntries.add(entry);
            }
        }
        Comparator<Entry> comparator = comparatorFor(sortMode);
        if (comparator != null) {
            // Collections.sort is stable, so entries that compare equal keep their order from
            // EntryList.entries.
            Collections.sort(displayedEntries, comparator);
        }
        // A full change notice, because filtering and sorting can move any row.
        notifyDataSetChanged();
    }

    /** Shows only the entries whose label contains the text (ignoring case). */
    public void filter(String text) {
        // Stores the raw text; trimming and case folding happen in refreshEntries.
        filterString = text == null ? "" : text;
        refreshEntries();
    }

    /** Adds the entry to the list and to secrets.dat. */
    public void addEntry(Entry entry) {
        // Computes the first code before the card is shown.
        entry.updateOTP(false);
        // No duplicate check is made, so adding the same entry twice stores it twice.
        EntryList.entries.add(entry);
        // Re-encrypts and writes the whole list; if the write fails, writeEntries only logs it and
        // the entry stays in memory.
        saveEntries();
        refreshEntries();
    }

    /** Removes the entry from the list and from secrets.dat. */
    public void removeEntry(Entry entry) {
        // Removes the first entry that equals this one; if none matches, the list is unchanged but
        // is still written and refreshed.
        EntryList.entries.remove(entry);
        saveEntries();
        refreshEntries();
    }

    /** HOTP: moves the entry to its next code. */
    public void nextCode(Entry entry) {
        // The new counter is saved at once, so a restart resumes from it.
        entry.nextCounter();
        saveEntries();
        // Rebinds only this entry's card; a filtered-out entry gives -1, and then only the file
        // changes.
        int position = displayedEntries.indexOf(entry);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** Puts the entry's current code on the clipboard and records the use. */
    public void copyCode(Entry entry) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Copies the code computed at the last update; it is not recomputed here.
            clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.label_clipboard), entry.getCurrentOTP()));
        }
        // These two values feed the LAST_USED and MOST_USED orders, which take effect only on the
        // next refreshEntries.
        entry.setLastUsed(System.currentTimeMillis());
        entry.setUsedFrequency(entry.getUsedFrequency() + 1);
        saveEntries();
        Toast.makeText(context, R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    public void saveEntries() {
        writeEntries(context, EntryList.entries);
    }

    /** Once a second: new codes where a period ended, and the time left on every card. */
    void tick() {
        // Skips the notice when nothing is shown, so no empty range change is sent.
        if (!displayedEntries.isEmpty()) {
            for (Entry entry : displayedEntries) {
                entry.updateOTP(false);
            }
            // Every shown card is rebound because the time left changes even when the code does
            // not; the payload sends each rebind to bindCode alone, so listeners are not reset
            // every second.
            notifyItemRangeChanged(0, displayedEntries.size(), PAYLOAD_TICK);
        }
    }

    private static Comparator<Entry> comparatorFor(SortMode mode) {
        // A null mode, and any mode not listed below, leaves the order unsorted.
        if (mode == null) {
            return null;
        }
        switch (mode) {
            case ISSUER:
            case LABEL:
                // ISSUER and LABEL share this order: label ignoring case, with ties broken by
                // account; null strings count as empty and so sort first.
                return new Comparator<Entry>() {
                    @Override
                    public int compare(Entry a, Entry b) {
                        int c = String.CASE_INSENSITIVE_ORDER.compare(nonNull(a.getLabel()), nonNull(b.getLabel()));
                        return c != 0 ? c : String.CASE_INSENSITIVE_ORDER.compare(nonNull(a.getAccount()), nonNull(b.getAccount()));
                    }
                };
            case LAST_USED:
                return new Comparator<Entry>() {
                    @Override
                    public int compare(Entry a, Entry b) {
                        // Descending, so the most recently used entry comes first: lastUsed 2000
                        // sorts before 1000.
                        return Long.compare(b.getLastUsed(), a.getLastUsed());
                    }
                };
            case MOST_USED:
                return new Comparator<Entry>() {
                    @Override
                    public int compare(Entry a, Entry b) {
                        // Descending by use count, so an entry copied 5 times comes before one
                        // copied twice.
                        return Long.compare(b.getUsedFrequency(), a.getUsedFrequency());
                    }
                };
            default:
                return null;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    // ---- secrets.dat ----

    /** The key kept in the files dir, created on first use. */
    public static SecretKeySpec getDeviceKey(Context context) throws IOException {
        // Kept next to secrets.dat in the app's files dir; once created, it is read back on every
        // later call.
        File keyFile = new File(context.getFilesDir(), DEVICE_KEY_FILE);
        byte[] key;
        if (keyFile.exists()) {
            key = FileHelper.readFileToBytes(keyFile);
        } else {
            // 32 random bytes make an AES-256 key, and it is written out before use so later calls
            // read the same key.
            key = new byte[32];
            new SecureRandom().nextBytes(key);
            FileHelper.writeBytesToFile(keyFile, key);
        }
        // The key is the whole file content, whatever its length; AES takes 16, 24 or 32 bytes,
        // and cipher init fails on any other length.
        return new SecretKeySpec(key, 0, key.length, "AES");
    }

    private static SecretKeySpec currentKey(Context context) throws IOException {
        // Only the first call without a key reads or creates the device key; after that the cached
        // key is returned for as long as encryptionKey stays set.
        if (encryptionKey == null) {
            encryptionKey = getDeviceKey(context);
        }
        return encryptionKey;
    }

    /**
     * Entries stored in secrets.dat: an empty list when there is no file (the empty list is then
     * written, so that secrets.dat exists once the list is loaded), null when it cannot be read
     * with encryptionKey nor with the device key.
     */
    public static List<Entry> readEntries(Context context) {
        File file = new File(context.getFilesDir(), SECRETS_FILE);
        // A missing file counts as a fresh start, and writing the empty list here also fixes
        // encryptionKey through currentKey.
        if (!file.exists()) {
            List<Entry> empty = new ArrayList<>();
            writeEntries(context, empty);
            return empty;
        }
        try {
            return parseEntries(readPlain(context, file));
        } catch (IOException | GeneralSecurityException | JSONException | IllegalArgumentException e) {
            Log.e("EntryCardAdapter", "Could not read " + SECRETS_FILE, e);
            return null;
        }
    }

    /**
     * The decrypted content of a secrets.dat file, the JSON array of the entries, read with
     * encryptionKey or else with the device key.
     */
    public static byte[] readPlain(Context context, File file) throws IOException, GeneralSecurityException {
        byte[] data = FileHelper.readFileToBytes(file);
        SecretKeySpec key = currentKey(context);
        try {
            // GCM checks its tag, so a wrong key shows up here as a GeneralSecurityException,
            // never as wrong plaintext.
            return decrypt(data, key);
        } catch (GeneralSecurityException e) {
            // Fallback for a file written with the device key while encryptionKey holds another
            // key; getDeviceKey creates otp.key here if it does not exist yet.
            SecretKeySpec deviceKey = getDeviceKey(context);
            // Comparing the key bytes avoids a second try with the same key and rethrows the first
            // error.
            if (Arrays.equals(deviceKey.getEncoded(), key.getEncoded())) {
                throw e;
            }
            // A failure here propagates as the device-key error; on success encryptionKey is
            // unchanged, so the next write re-encrypts the file with encryptionKey.
            return decrypt(data, deviceKey);
        }
    }

    /** The entries of a JSON array as {@link #readPlain} returns it. */
    public static List<Entry> parseEntries(byte[] plain) throws JSONException {
        // Decodes the bytes as UTF-8 JSON, matching what writeEntries encodes.
        JSONArray array = new JSONArray(new String(plain, StandardCharsets.UTF_8));
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each object becomes an Entry through its JSON constructor, and one bad object fails
            // the whole read.
            entries.add(new Entry(array.getJSONObject(i)));
        }
        return entries;
    }

    /** Writes the entries to secrets.dat with encryptionKey. */
    public static boolean writeEntries(Context context, List<Entry> entries) {
        try {
            JSONArray array = new JSONArray();
            for (Entry entry : entries) {
                array.put(entry.toJSON());
            }
            // Serializes the full list on every call; if no key was set, currentKey fixes
            // encryptionKey to the device key here.
            byte[] data = encrypt(array.toString().getBytes(StandardCharsets.UTF_8), currentKey(context));
            // The file is replaced as a whole by the nonce followed by the ciphertext.
            FileHelper.writeBytesToFile(new File(context.getFilesDir(), SECRETS_FILE), data);
            // Returns true only once the file is written; failures are logged and reported as
            // false, and nothing is thrown.
            return true;
        } catch (IOException | GeneralSecurityException | JSONException e) {
            Log.e("EntryCardAdapter", "Could not write " + SECRETS_FILE, e);
            return false;
        }
    }

    public static byte[] encrypt(byte[] plain, SecretKeySpec key) throws GeneralSecurityException {
        // A fresh random nonce on every write, because GCM must never reuse a nonce under the same
        // key.
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128-bit tag, which doFinal appends to the ciphertext: a 100-byte JSON gives 12 + 100 +
        // 16 = 128 bytes in total.
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(plain);
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    public static byte[] decrypt(byte[] data, SecretKeySpec key) throws GeneralSecurityException {
        // Input shorter than the nonce cannot be split; input of 12 bytes or more without a valid
        // tag still fails in doFinal.
        if (data.length < IV_LENGTH) {
            throw new GeneralSecurityException("Too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Takes the nonce from the first 12 bytes, then decrypts and verifies the rest, which is
        // the ciphertext plus tag.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return displayedEntries.size();
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry_card, parent, false);
        return new EntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView may merge the payloads of several notices, so any tick payload means only
        // the code and timer need updating; full notices arrive with an empty list and take the
        // other branch.
        if (payloads.contains(PAYLOAD_TICK)) {
            holder.bindCode(displayedEntries.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder holder, int position) {
        // The handlers below act on the entry captured here, and are set anew on every full bind
        // because holders are reused.
        final Entry entry = displayedEntries.get(position);
        holder.labelText.setText(entry.getLabel());
        holder.accountText.setText(entry.getAccount());
        holder.bindCode(entry);
        // HOTP cards show the next-code button and hide the timer, and all other cards do the
        // reverse; all three are set every time because a reused holder may have shown the other
        // type.
        boolean hotp = entry.getType() == OtpType.HOTP;
        holder.nextCodeImage.setVisibility(hotp ? View.VISIBLE : View.GONE);
        holder.timeLeftText.setVisibility(hotp ? View.GONE : View.VISIBLE);
        holder.timeProgress.setVisibility(hotp ? View.GONE : View.VISIBLE);

        View.OnClickListener copy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCode(entry);
            }
        };
        // Tapping the card or the copy icon both copy the code.
        holder.itemView.setOnClickListener(copy);
        holder.copyImage.setOnClickListener(copy);
        holder.nextCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextCode(entry);
            }
        });
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through a confirmation dialog, and only its positive button removes the
                // entry.
                confirmDelete(v.getContext(), entry);
            }
        });
    }

    private void confirmDelete(Context viewContext, final Entry entry) {
        new AlertDialog.Builder(viewContext)
                .setTitle(R.string.dialog_title_remove_entry)
                .setMessage(viewContext.getString(R.string.dialog_msg_remove_entry, entry.getLabel()))
                .setPositiveButton(R.string.button_delete, (dialog, which) -> removeEntry(entry))
                .setNegativeButton(R.string.button_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static class EntryViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelText;
        public final TextView accountText;
        public final TextView codeText;
        public final TextView timeLeftText;
        public final ProgressBar timeProgress;
        public final View copyImage;
        public final View nextCodeImage;
        public final View deleteImage;

        public EntryViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.txtEntryLabel);
            accountText = itemView.findViewById(R.id.txtEntryAccount);
            codeText = itemView.findViewById(R.id.txtEntryCode);
            timeLeftText = itemView.findViewById(R.id.txtEntryTimeLeft);
            timeProgress = itemView.findViewById(R.id.progressEntryTime);
            copyImage = itemView.findViewById(R.id.imgEntryCopy);
            nextCodeImage = itemView.findViewById(R.id.imgEntryNext);
            deleteImage = itemView.findViewById(R.id.imgEntryDelete);
        }

        /**
         * Updates the timer views only for TOTP; on HOTP cards they are hidden anyway.
         */
        void bindCode(Entry entry) {
            codeText.setText(entry.getCurrentOTP());
            if (entry.getType() == OtpType.TOTP) {
                int left = entry.getRemainingSeconds();
                timeLeftText.setText(left + "s");
                // The bar shows the time left against the period: a period of 30 with 12 seconds
                // left fills 12 of 30.
                timeProgress.setMax(entry.getPeriod());
                timeProgress.setProgress(left);
            }
        }
    }
}
