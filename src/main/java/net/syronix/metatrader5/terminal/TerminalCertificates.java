/*
 * Keeps client certificates and RSA keys for terminal logins in one CertificateBase key store, and
 * provides signing, decryption, storage, import, listing and deletion around it. The private
 * static methods reach the shared store through Terminal.getInstance() and return null, 0 or false
 * when there is no instance or no matching entry. The instance methods use this object's own
 * store. certificateStore and certificatesImport key entries by the hexadecimal serial number of
 * the certificate, while the login lookups use the hexadecimal login, so a lookup by login finds a
 * certificate only when its serial equals that login. loadCertificateBase sets the store's path
 * and password and loads or recreates the store, so it comes before the other calls. Deleting a
 * certificate that matches the current login and server disconnects the network, and generateKeys
 * gives a fresh key pair to native code and then reconnects.
 */
package net.syronix.metatrader5.terminal;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;

import net.syronix.tools.Journal;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.ByteBufferInputStream;
import unnamed.DistinguishedNames;
import unnamed.ApplicationException;
import unnamed.CertificateLogin;
import unnamed.StorageDirs;
import unnamed.TerminalConstants;
import unnamed.KeyStoreLoader;
import unnamed.CertificateAccessException;

/**
 * All certificate-related botherations go here
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class TerminalCertificates extends TerminalNative {
  // generateKeys compares getKeyType() against this value and creates a 1024-bit RSA pair when
  // they match.
  public static final int AUTH_RSA1024 = 1;
  // When getKeyType() returns this value, generateKeys creates a 2048-bit RSA pair; any other type
  // makes it return without doing anything.
  public static final int AUTH_RSA2048 = 2;

  // This is the one store shared by every method here; the static methods reach it through the
  // Terminal instance rather than through this.
  private final CertificateBase _mCertBase;

  // The CertificateBase starts with no path or password; loadCertificateBase fills those in and
  // sets its keyStore later.
  protected TerminalCertificates() {
    super();

    _mCertBase  = new CertificateBase();
  }

  /*
   * Sign data by certificate
   */
  private static byte[] certificateDataSign(final long login,
                                            final String password, final byte[] data) {
    TerminalCertificates terminal = Terminal.getInstance();
    if (terminal == null) {
      return null;
    }

    PrivateKey pk      = null;
    CertificateBase db = terminal._mCertBase;
    try {
      KeyStore.PrivateKeyEntry pke;
      // The alias is the login in lowercase hex, so login 4096 looks up alias "1000".
      pke = db.getPrivateKeyEntry(Long.toHexString(login), password);
      if (pke == null) {
        Publisher.publish(1011);
        return null;
      }
      pk = pke.getPrivateKey();
    } catch(CertificateAccessException xd) {
      // After this notice pk stays null, so the check below returns null without trying to sign.
      Publisher.publish(1001, 2, 0, null);
    }

    if (pk == null) return null;
    try {
      Signature sig = Signature.getInstance("SHA1withRSA");
      sig.initSign(pk);
      sig.update(data);
      byte[] sigBytes = sig.sign();

      // signatures are stored in reverse byte order
      byte[] sigRev = new byte[sigBytes.length];
      // Example: signature bytes {0x0A, 0x0B, 0x0C} come out as {0x0C, 0x0B, 0x0A}.
      for (int i = 0; i < sigBytes.length; i++)
        sigRev[sigBytes.length - i - 1] = sigBytes[i];
      return sigRev;
    } catch (NoSuchAlgorithmException e) {
      Journal.add("Terminal", "Can't create signature instance: %1$s", e.getMessage());
    } catch (InvalidKeyException e) {
      Journal.add("Terminal", "Can't assign private key for sign: %1$s", e.getMessage());
    } catch (SignatureException e) {
      Journal.add("Terminal", "Can't assign data for sign: %1$s", e.getMessage());
    }
    return null;
  }

  /*
   * Decrypt data by certificate
   */
  private static byte[] certificateDecrypt(final long login,
                                           final String password, final byte[] data) {
    final TerminalCertificates terminal = Terminal.getInstance();
    if (terminal == null) {
      return null;
    }

    PrivateKey pk      = null;
    CertificateBase db = terminal._mCertBase;
    // Both checks happen before the key lookup, so a null password or null data never reaches the
    // store.
    if (password == null || data == null) {
      return null;
    }

    try {
      final KeyStore.PrivateKeyEntry pke = db.getPrivateKeyEntry(Long.toHexString(login), password);
      if (pke != null) {
        pk = pke.getPrivateKey();
      }
    } catch(CertificateAccessException ignored) {
    }

    if (pk == null) {
      return null;
    }

    byte[] result = null;
    try {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.DECRYPT_MODE, pk);

      // encrypted data comes in reverse byte order
      final int length = data.length;
      // The swap runs in place on the caller's array, so data is left reversed after the call
      // whether or not decryption succeeds. For an odd length the middle byte stays put: {1, 2, 3}
      // becomes {3, 2, 1}.
      for (int i = 0; i < length / 2; i++) {
        byte tmp = data[i];

        data[i] = data[length - i - 1];
        data[length - i - 1] = tmp;
      }

      result = cipher.doFinal(data);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /*
   * Returns the certificate corresponding to a given login
   */
  private static byte[] certificateGet(final long login) {
    TerminalCertificates terminal = Terminal.getInstance();
    if (terminal == null) return null;

    Certificate certificate = terminal._mCertBase.getCertificate(Long.toHexString(login));
    if (certificate == null) {
      Publisher.publish(1011);
      return null;
    }
    try {
      // Gives the DER encoding of the stored certificate; an encoding failure is logged and null
      // is returned.
      return certificate.getEncoded();
    } catch (CertificateEncodingException e) {
      Journal.add("Terminal", "Can't encode certificate: %1$s", e.getMessage());
    }
    return null;
  }

  /*
   * Self-test: check certificate and its keys
   */
  private static boolean certificateValidate(final ByteBuffer certBuffer,
                                             final byte[] hash, final byte[] sign) {
    CertificateFactory certFactory;
    // The certificate is parsed from the buffer's contents. A parse failure returns false before
    // any signature work is done.
    ByteBufferInputStream certInputStream = new ByteBufferInputStream(certBuffer);
    X509Certificate x509;
    try {
      certFactory = CertificateFactory.getInstance("X509");
      x509        = (X509Certificate)certFactory.generateCertificate(certInputStream);
    } catch (CertificateException e) {
      Journal.add("Terminal", "Certificate exception: %1$s", e.getMessage());
      return false;
    }

    Signature sig;
    try {
      sig = Signature.getInstance("SHA1withRSA");
      sig.initVerify(x509);
      // The hash bytes are fed in as the message, so SHA1withRSA digests them again before it
      // checks the result against sign with the certificate's public key.
      sig.update(hash);

      // signatures are stored in reverse byte order
      byte[] signBack = new byte[sign.length];
      for (int i = 0; i < sign.length; i++) {
        signBack[sign.length - i - 1] = sign[i];
      }
      return sig.verify(signBack);
    } catch (NoSuchAlgorithmException e) {
      Journal.add("Terminal", "Can't obtain signature instance: %1$s", e.getMessage());
    } catch (SignatureException e) {
      Journal.add("Terminal", "Can't check signature: %1$s", e.getMessage());
    } catch (InvalidKeyException e) {
      Journal.add("Terminal", "Invalid key: %1$s", e.getMessage());
    }
    return false;
  }

  /*
   * Store certificate
   */
  private static long certificateStore(final String password, final ByteBuffer certBuffer,
                                       final ByteBuffer caCertBuffer, final byte[] privateKeyData) {
    TerminalCertificates terminal = Terminal.getInstance();
    // Returning 0 means failure, so a certificate whose serial is 0 cannot be told apart from one
    // that was not stored.
    if (terminal == null || certBuffer == null || password == null) {
      return 0;
    }

    X509Certificate serverCert;
    ByteBufferInputStream certInputStream = new ByteBufferInputStream(certBuffer);
    try {
      CertificateFactory certFactory;
      certFactory = CertificateFactory.getInstance("X509");
      serverCert  = (X509Certificate)certFactory.generateCertificate(certInputStream);
    }  catch (CertificateException e) {
      Journal.add("Terminal", "Certificate exception: %1$s", e.getMessage());
      return 0;
    }

    final CertificateBase server = terminal._mCertBase;
    // The store must already be loaded or created; a null keyStore makes the method return 0
    // without writing anything.
    if (server.keyStore == null || serverCert == null) return 0;
    if (privateKeyData == null) return 0;

    try {
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      // privateKeyData must be a PKCS#8 DER RSA key. Malformed bytes raise
      // InvalidKeySpecException, which is logged, and 0 is returned.
      PrivateKey privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKeyData));

      Certificate certChain[] = {serverCert};
      // longValue keeps only the low 64 bits of the serial. Serial 0x1A2B gives alias "1a2b", and
      // the same number is returned below, so later lookups by that login find this entry.
      String serialNumber     = Long.toHexString(serverCert.getSerialNumber().longValue());

      KeyStore.PrivateKeyEntry entry = new KeyStore.PrivateKeyEntry(privateKey, certChain);
      // An existing entry with the same alias is replaced. The entry is protected with the
      // caller's password, which certificateDataSign and certificateDecrypt later need to recover
      // the key.
      server.keyStore.setEntry(serialNumber, entry,
        new KeyStore.PasswordProtection(password.toCharArray()));

      Publisher.publish(1012);

      // The notice is published before the store is saved to disk.
      server.saveKeyStore();
      return serverCert.getSerialNumber().longValue();
    } catch(NoSuchAlgorithmException | InvalidKeySpecException | KeyStoreException e) {
      Journal.add("Terminal", "Can't save client certificate: %1$s", e.getMessage());
      return 0;
    }
  }

  /*
   * Extracts certificate serial number
   */
  private static long certificateGetSerialNumber(final String password,
                                                 final ByteBuffer certBuffer) {
    final TerminalCertificates terminal = Terminal.getInstance();
    if (terminal == null || certBuffer == null || password == null) {
      return 0;
    }

    final CertificateBase certBase = terminal._mCertBase;
    final ByteBufferInputStream certInputStream = new ByteBufferInputStream(certBuffer);
    try {
      KeyStore ks;

      ks = KeyStore.getInstance("PKCS12");
      // certBuffer is read as a PKCS12 file unlocked with password. A wrong password surfaces as
      // IOException, which is logged, and 0 is returned.
      ks.load(certInputStream, password.toCharArray());
      Enumeration<String> e = ks.aliases();

      X509Certificate certificate = null;
      // Each alias that has a chain is passed to importKeyEntry, so a file with several entries
      // imports all of them. The serial returned belongs to the last one met in the enumeration.
      while (e.hasMoreElements()) {
        String curalias = e.nextElement();
        Certificate other[] = ks.getCertificateChain(curalias);
        if (other != null && other.length > 0) {
          certificate = (X509Certificate)other[0];
          certBase.importKeyEntry(ks, password, curalias);
        }
      }
      return certificate == null ? 0 : certificate.getSerialNumber().longValue();
    } catch (KeyStoreException | UnrecoverableKeyException e) {
      Journal.add("KeyStore", "Can't open storage: %1$s (%2$s)",
        e.getMessage(), e.getClass().getSimpleName());
    } catch (CertificateException | NoSuchAlgorithmException | IOException e) {
      Journal.add("KeyStore", "Can't load storage: %1$s (%2$s)",
        e.getMessage(), e.getClass().getSimpleName());
    } catch (NullPointerException | IllegalArgumentException e) {
      Journal.add("KeyStore", "Can't open storage: %1$s (%2$s)",
        e.getMessage(), e.getClass().getSimpleName());
    }

    return 0;
  }

  /*
   * Delete certificate
   */
  private static boolean certificatesDelete(final long login, final String server) {
    final TerminalCertificates terminal = Terminal.getInstance();
    if (terminal == null) return false;
    return terminal.deleteCertificate(login, server);
  }

  /*
   * Check if certificate exist
   */
  private static boolean certificateExist(final long login) {
    final TerminalCertificates terminal = Terminal.getInstance();
    if (terminal == null) return false;

    // The lookup goes by alias only, using the same hex-of-login form as certificateGet.
    return terminal._mCertBase.getCertificate(Long.toHexString(login)) != null;
  }

  /*
   * Generate keys
   */
  private static byte[] certificateGenerateKeys(final int type) {
    final TerminalCertificates terminal = Terminal.getInstance();
    if (terminal == null) {
      return null;
    }

    KeyPair keyPair             = null;
    try {
      KeyPairGenerator kpGen;
      kpGen = KeyPairGenerator.getInstance("RSA");
      // type goes straight to initialize as the key size in bits (1024, 2048 and so on), not as an
      // AUTH_ constant. A size the provider rejects throws InvalidParameterException, which this
      // method does not catch.
      kpGen.initialize(type);
      keyPair = kpGen.genKeyPair();
    } catch (NoSuchAlgorithmException ignored){}

    if(keyPair == null) return null;
    Key pub  = keyPair.getPublic();
    Key priv = keyPair.getPrivate();
    if(pub == null || priv == null) return null;

    byte[] pubBites  = pub.getEncoded();
    byte[] privBites = priv.getEncoded();
    if(pubBites == null || privBites == null) return null;
    int length1 = pubBites.length;
    int length2 = privBites.length;
    if(length1 == 0 || length2 == 0) return null;
    // public key length, public key, private key
    ByteBuffer buffer = ByteBuffer.allocate(4 + length1 + length2);
    buffer.order(ByteOrder.nativeOrder());
    buffer.putInt(length1);
    buffer.put(pubBites);
    buffer.put(privBites);

    return buffer.array();
  }

  /*
   * Returns private key entry for a given alias and password
   */
  public KeyStore.PrivateKeyEntry certificateGetEntry(final String alias, final String password)
      throws CertificateAccessException {
    TerminalCertificates terminal = Terminal.getInstance();
    // Unlike the other instance methods, this one reads the store of the Terminal singleton rather
    // than this object's own field.
    if (terminal == null) return null;

    return terminal._mCertBase.getPrivateKeyEntry(alias, password);
  }

  /*
   * Returns true is certificate should provide password
   */
  public boolean certificateIsPasswordRequired(final String alias) {
    TerminalCertificates terminal = Terminal.getInstance();
    if (terminal == null) return false;

    CertificateBase certificate = terminal._mCertBase;
    try {
      KeyStore.PrivateKeyEntry pke =
         certificate.getPrivateKeyEntry(alias, CertificateBase.p());
      if (pke == null) return true;
      return false;
    } catch (CertificateAccessException e) { }

    return true;
  }

  /*
   * Returns true is password is correct
   */
  public boolean certificatePasswordIsValid(String alias, String password) {
    CertificateBase certificate = _mCertBase;
    try {
      KeyStore.PrivateKeyEntry keys = certificate.getPrivateKeyEntry(alias, password);
      // A CertificateAccessException and a missing entry both count as an invalid password.
      if (keys != null) return true;
    } catch (CertificateAccessException e) { }

    return false;
  }

  /*
   * Delete certificate by alias,
   * disconnect if it was issued for the current account
   */
  public boolean certificatesDelete(final String alias) {
    CertificateBase certDB = _mCertBase;
    // The certificate is read before deletion so that its subject can still be checked against the
    // current account once the entry is gone.
    X509Certificate cert = certDB.getCertificate(alias);
    if (cert == null) return false;

    boolean rc;
    rc = certDB.deleteCertificate(alias);
    // The disconnect happens only when the deletion succeeded and the certificate matches
    // NetworkManager.lastLogin as the login together with the current server name.
    if (rc && isCertificateIssuedFor(cert, NetworkManager.lastLogin,
                                     network.networkServerName())) {
      network.networkDisconnect();
    }
    return rc;
  }

  /*
   * Enum existing client certificates
   */
  public List<CertificateLogin> certificatesGet() {
    return _mCertBase.listCertificates();
  }

  /*
   * Lists the certificates of a PKCS12 file: every one in CERTIFICATE_LOAD_ALL mode, otherwise
   * only the one under the given alias. A file that can't be opened gives an empty list; a
   * failure partway keeps the certificates listed before it.
   */
  public List<CertificateLogin> certificatesLoad(final InputStream input, final String password,
                                                 final String alias, final int mode) {
    List<CertificateLogin> certificates = new ArrayList<>();
    if (input == null || password == null) {
      return certificates;
    }
    try {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(input, password.toCharArray());
      Enumeration<String> aliases = ks.aliases();
      while (aliases.hasMoreElements()) {
        String current = aliases.nextElement();
        if (mode != TerminalConstants.CERTIFICATE_LOAD_ALL && !current.equals(alias)) {
          continue;
        }
        Certificate[] chain = ks.getCertificateChain(current);
        if (chain != null && chain.length > 0) {
          // chain[0] is the end-entity certificate, and current keeps the alias it came from.
          certificates.add(new CertificateLogin((X509Certificate)chain[0], current));
        }
      }
    } catch (KeyStoreException e) {
      Journal.add("KeyStore", "Can't open storage: %1$s (%2$s)", e.getMessage(),
                  e.getClass().getSimpleName());
    } catch (CertificateException | NoSuchAlgorithmException | IOException e) {
      Journal.add("KeyStore", "Can't load storage: %1$s (%2$s)", e.getMessage(),
                  e.getClass().getSimpleName());
    }
    return certificates;
  }

  /*
   * Import client certificate
   */
  public boolean certificatesImport(final InputStream input,
                                    final String oldPassword, final String newPassword) {
    CertificateBase certBase = _mCertBase;
    if (certBase.keyStore == null || oldPassword == null || input == null) {
      return false;
    }

    try {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(input, oldPassword.toCharArray());

      // The alias looked up in the PKCS12 file is the value of newPassword, and the key is
      // recovered with oldPassword. When the alias is absent the method returns false and nothing
      // is written.
      if (ks.containsAlias(newPassword)) {
        Certificate chain[] = ks.getCertificateChain(newPassword);
        PrivateKey key      = (PrivateKey)ks.getKey(newPassword, oldPassword.toCharArray());

        X509Certificate x509 = (X509Certificate)chain[0];
        String serialNumber  = Long.toHexString(x509.getSerialNumber().longValue());

        KeyStore.PrivateKeyEntry entry = new KeyStore.PrivateKeyEntry(key, chain);
        // The entry is stored under the hex serial of its first certificate, protected with
        // CertificateBase.p() rather than with either argument. An existing entry with that serial
        // is replaced.
        certBase.keyStore.setEntry(serialNumber, entry,
          new KeyStore.PasswordProtection(CertificateBase.p().toCharArray()));

        Publisher.publish(1012);
        certBase.saveKeyStore();
        return true;
      }
    } catch (ClassCastException e) {
      Journal.add("KeyStore", "Invalid storage: %1$s (%2$s)", e.getMessage(),
                  e.getClass().getSimpleName());
    } catch (KeyStoreException e) {
      Journal.add("KeyStore", "Can't open storage: %1$s (%2$s)", e.getMessage(),
                  e.getClass().getSimpleName());
    } catch (CertificateException | NoSuchAlgorithmException |
             IOException | UnrecoverableKeyException e) {
      Journal.add("KeyStore", "Can't load storage: %1$s (%2$s)", e.getMessage(),
                  e.getClass().getSimpleName());
    }
    return false;
  }

  /*
   * Generate new key pair for login and reconnect
   */
  public void generateKeys(final String login) {
    // Key generation runs on the calling thread, so calling from the main thread is refused with
    // an exception instead of blocking it.
    if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
      throw new ApplicationException("Only non IU thread can call this method");
    }

    try {
      KeyPairGenerator keyPairGenerator;
      switch (getKeyType()) {
        case AUTH_RSA1024:
          keyPairGenerator = KeyPairGenerator.getInstance("RSA");
          keyPairGenerator.initialize(1024);
          break;
        case AUTH_RSA2048:
          keyPairGenerator = KeyPairGenerator.getInstance("RSA");
          keyPairGenerator.initialize(2048);
          break;

        default:
          return;
      }

      KeyPair keyPair = keyPairGenerator.genKeyPair();
      // An empty or null login skips setKeys and the reconnect, so no keys are handed over.
      if (keyPair != null && !TextUtils.isEmpty(login)) {
        byte[] pubKey  = keyPair.getPublic().getEncoded();
        byte[] privKey = keyPair.getPrivate().getEncoded();

        if (!setKeys(login, pubKey, privKey)) {
          Journal.add("Terminal", "Can't set current key pair");
          return;
        }

        // The connection is only started after native code has accepted the new pair; a rejected
        // pair is logged and the method returns.
        network.networkConnect(null, false);
      }
    } catch (NoSuchAlgorithmException e) {
      Journal.add("Terminal", "Can't generate key pair: %1$s", e.getMessage());
    }
  }

  /*
   * Delete certificate issued for a given login on a given server
   */
  private boolean deleteCertificate(final long login, final String server) {
    if (_mCertBase == null) return false;

    List<CertificateLogin> list = _mCertBase.listCertificates();
    // Only the first certificate in the list that matches the login and server is deleted; other
    // matches stay in the store.
    CertificateLogin cert       =
      findCertificateByLoginAndServer(list, login, server);

    if (cert != null) {
      boolean issued = false;
      // The X509 object is taken before the delete, so isCertificateIssuedFor can still read its
      // subject afterwards.
      X509Certificate x509 = cert.certificate;
      boolean rc = _mCertBase.deleteCertificate(cert.login);
      if (rc) {
        issued = isCertificateIssuedFor(x509, NetworkManager.lastLogin,
                                        network.networkServerName());
      }
      // The disconnect happens only when the delete succeeded and the removed certificate matches
      // NetworkManager.lastLogin on the current server.
      if (issued) {
        network.networkDisconnect();
      }
      return rc;
    }
    return false;
  }

  /*
   * Find certificate issued for a given login on a given server
   */
  private CertificateLogin findCertificateByLoginAndServer(final List<CertificateLogin> list,
                                                            final long login, final String server) {
    if (list == null) return null;
    // A login of zero or below, or an empty server, never matches, so null is returned without
    // scanning the list.
    if (login <= 0 || server == null || server.isEmpty()) return null;

    for (CertificateLogin cert : list) {
      if (isCertificateIssuedFor(cert.certificate, login, server)) {
        return cert;
      }
    }
    return null;
  }

  /*
   * Looks up the certificate and return true if it was issued for a given login
   */
  private boolean isCertificateIssuedFor(final X509Certificate x509,
                                         final long login, final String server) {
    if (x509 == null) return false;
    if (login <= 0 || server == null || server.isEmpty()) return false;

    // The subject DN string is split into attribute names and values, and only CN and OU are used.
    HashMap<String, String> map = DistinguishedNames.parse(x509.getSubjectDN().toString());
    String cn = map.get("CN");
    String ou = map.get("OU");
    if (cn == null || cn.isEmpty()) return false;
    if (ou == null || ou.isEmpty()) return false;

    // CN starts with "<login> -", server name starts with "<OU>-"
    if (!cn.startsWith(login + " -")) return false;
    // Example: login 1001 with CN "1001 - Trader" and OU "Broker" matches server "Broker-Demo" but
    // not "BrokerDemo". The " -" suffix keeps login 100 from matching CN "1001 - Trader".
    return server.startsWith(ou + '-');
  }

  /*
   * Public key infrastructure (PKI) services
   */
  public void loadCertificateBase(final Context context) {
    StringBuilder path = StorageDirs.getConfigPath(context);
    // The file name is appended directly, so the configuration path is expected to end with a
    // separator.
    if (path != null) path.append("keys.dat");

    CertificateBase certBase = _mCertBase;
    certBase.keyStorePath     = path == null ? null : path.toString();
    // certToken() comes from native code and becomes the password that unlocks the whole store
    // file.
    certBase.keyStorePassword = certToken();

    if (certBase.keyStorePath == null) {
      Journal.add("KeyStore", "invalid store location");
      certBase.createKeyStore();
      return;
    }

    // Load storage only if its version matches
    File file = new File(certBase.keyStorePath);
    int version = Settings.getInt("Certificates.Version", -1);
    // The file is opened only when the stored setting equals 500. For any other value, including
    // the default -1, keyStore is left as it is, and if it is null the block below creates a new
    // store.
    if (version == 500) {
      if (!file.exists()) {
        certBase.createKeyStore();
        certBase.saveKeyStore();
      } else {
        KeyStoreLoader loader = new KeyStoreLoader(file, certBase.keyStorePassword);
        // On the main thread the loader runs on a new thread that is joined at once, so this call
        // still waits for the store. An interrupt restores the thread's interrupt flag and drops
        // the loader, which leaves keyStore null.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
          Thread thread = new Thread(loader);
          thread.start();
          try {
            thread.join();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            loader = null;
          }
        } else {
          loader.run();
        }
        certBase.keyStore = loader != null ? (KeyStore) loader.result : null;
      }
    }

    // Can't load key storage, clear existing
    if (certBase.keyStore == null) {
      // A null store here means none was loaded, so a new store is created and saved over
      // keys.dat, and the old entries are lost.
      if (certBase.createKeyStore()) {
        certBase.saveKeyStore();
        Journal.add("KeyStore", "deleted due security reasons");
      }
    }
  }

  public static native String certToken();

  private native int getKeyType();

  private native boolean setKeys(String login, byte[] pubKey, byte[] prvKey);

  private native void keysClose();

  /*
   * Passes account "has password" status
   */
  public native void accountHasPassword(boolean hasPassword);
}
