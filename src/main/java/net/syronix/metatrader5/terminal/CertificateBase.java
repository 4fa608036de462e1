/*
 * Manages a Java KeyStore of client certificates with private keys, kept in keyStore and saved to
 * keyStorePath with keyStorePassword. A store comes from createKeyStore or is assigned to the
 * public field, and every other method returns empty or null results while it is null. Imports and
 * deletions change the in-memory store, publish event 1012, then save the store to disk. Reads
 * take the first certificate in each chain. Private keys are unlocked with the given password, or
 * with the native default from p() when it is empty.
 */
package net.syronix.metatrader5.terminal;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;

import net.syronix.tools.Journal;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.CertificateLogin;
import unnamed.WrongPasswordException;

/**
 * Certificates wrapper java class
 */

public class CertificateBase
{
   public KeyStore keyStore;
   public String keyStorePath;
   public String keyStorePassword;

   public static native String p();

   /**
    * Returns false when the store or path is null, or when writing fails. keyStorePassword must
    * not be null here, since toCharArray would throw a NullPointerException that is not caught.
    * After each successful store, the certificates version setting is set to 500.
    */
   public final boolean saveKeyStore()
   {
      if (keyStore != null && keyStorePath != null) {
         File fileKeyStore = new File(keyStorePath);
         try {
            // create file if not exist
            if (!fileKeyStore.exists() && !fileKeyStore.createNewFile()) {
               return false;
            }

            FileOutputStream stream = new FileOutputStream(fileKeyStore);
            keyStore.store(stream, keyStorePassword.toCharArray());
            stream.close();

            // update certificates version after each import/deletion
            Settings.putInt("Certificates.Version", 500);

            return true;
         } catch (IOException | CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            Journal.add("Terminal", "Can't save key store: %1$s", e.getMessage());
         }
      }
      return false;
   }

   public final boolean createKeyStore()
   {
      try {
         KeyStore kStore = KeyStore.getInstance(KeyStore.getDefaultType());

         // Loading with null input gives an empty store; a KeyStore must be loaded before use, or
         // its other calls throw KeyStoreException.
         kStore.load(null, null);
         this.keyStore = kStore;

         return true;
      } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
         Journal.add("KeyStore", "Can't create keystore: %1$s", e.getMessage());
      }

      return false;
   }

   /**
    * Return all certificates that added to app
    */
   public final ArrayList<CertificateLogin> listCertificates()
   {
      // With no store, the caller gets an empty list rather than null.
      ArrayList<CertificateLogin> certificates = new ArrayList<>();

      if (keyStore == null) {
         return certificates;
      }

      try {
         Enumeration<String> aliases = keyStore.aliases();
         while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            Certificate[] chain = keyStore.getCertificateChain(alias);

            // getCertificateChain returns null for entries that are not key entries; these are
            // skipped, so only key entries are listed.
            if (chain == null || chain.length == 0) {
               continue;
            }

            // Only the leaf certificate is kept, and the cast assumes X.509.
            CertificateLogin certificate = new CertificateLogin((X509Certificate)chain[0], alias);
            certificates.add(certificate);
         }
      } catch (KeyStoreException e) {
         Journal.add("KeyStore", "Can't enum certificates: %1$s", e.getMessage());
      }

      return certificates;
   }

   /**
    * Import key entry with its chain from another key store
    */
   public final void importKeyEntry(KeyStore pemKeyStore, String password, String alias) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
   {
      if (alias == null || !pemKeyStore.containsAlias(alias)) {
         return;
      }

      Certificate[] chain = pemKeyStore.getCertificateChain(alias);
      PrivateKey privateKey = (PrivateKey)pemKeyStore.getKey(alias, password.toCharArray());

      // alias is the hex of the certificate serial number
      String keyStoreAlias = Long.toHexString(((X509Certificate)chain[0]).getSerialNumber().longValue());

      KeyStore.PrivateKeyEntry privateKeyEntry = new KeyStore.PrivateKeyEntry(privateKey, chain);
      // The entry is protected with the same password used to read the key from the source store.
      keyStore.setEntry(keyStoreAlias, privateKeyEntry, new KeyStore.PasswordProtection(password.toCharArray()));

      Publisher.publish(1012);

      // The save result is ignored here, and the event is published before saving.
      saveKeyStore();
   }

   /**
    * Delete certificate entry
    */
   public final boolean deleteCertificate(String alias)
   {
      try {
         if (keyStore != null && keyStore.containsAlias(alias)) {
            this.keyStore.deleteEntry(alias);
            Publisher.publish(1012);
            return saveKeyStore();
         }
      } catch (KeyStoreException e) {
         Journal.add("KeyStore", "Can't delete certificate: %1$s (%2$s)", e.getMessage(), e.getClass().getSimpleName());
      }
      return false;
   }

   /**
    * Each failure is logged under its own message and gives null.
    */
   public final X509Certificate getCertificate(String alias)
   {
      if (keyStore == null) {
         Journal.add("Terminal", "certificate key store is null");
         return null;
      }

      try {
         if (!keyStore.containsAlias(alias)) {
            Journal.add("Terminal", "certificate key store don't contains alias (" + alias + ")");
            return null;
         }
         Certificate[] certChain = keyStore.getCertificateChain(alias);
         if (certChain == null || certChain.length == 0) {
            Journal.add("Terminal", "certificate chain is empty");
            return null;
         }
         return (X509Certificate)certChain[0];
      } catch (KeyStoreException e) {
         Journal.add("Terminal", "Can't load certificate entry: %1$s", e.getMessage());
      }
      return null;
   }

   /**
    * A null or empty password falls back to the native default from p(). A wrong password turns
    * into WrongPasswordException, while other errors are logged and give null.
    */
   public final KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias, String password) throws WrongPasswordException {
      if (keyStore == null) {
         return null;
      }

      char[] passwordChars;
      if (TextUtils.isEmpty(password)) {
         String defaultPassword = p();
         passwordChars = defaultPassword.toCharArray();
      } else {
         passwordChars = password.toCharArray();
      }

      try {
         // The isKeyEntry check means certificate-only entries give null instead of failing the
         // PrivateKeyEntry cast.
         if (keyStore.containsAlias(alias) && keyStore.isKeyEntry(alias)) {
            KeyStore.ProtectionParameter passwordProtection = new KeyStore.PasswordProtection(passwordChars);
            return (KeyStore.PrivateKeyEntry)keyStore.getEntry(alias, passwordProtection);
         }
      } catch (KeyStoreException e) {
         Journal.add("Terminal", "Can't load key entries list: %1$s", e.getMessage());
      } catch (UnrecoverableEntryException e) {
         Journal.add("Terminal", "Certificate password doesn't match (%1$s)", e.getMessage());
         throw new WrongPasswordException();
      } catch (NoSuchAlgorithmException e) {
         Journal.add("Terminal", "Can't load key entry: %1$s", e.getMessage());
      }

      return null;
   }
}
