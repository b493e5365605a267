/*
 * Keeps high scores as text records in a record store named "record", plus a one-byte language
 * setting in a store named "IDI". All score methods share one static store handle and one static
 * five-slot topScores array kept in descending order: openStore sets the handle, writeRecord
 * appends, loadTopScores and getTopScores read every record and merge it into topScores, and
 * closeStore releases it. The savers and getLowestScore open and close the store around their
 * work, while getTopScores needs the caller to have opened it first. Record store exceptions are
 * caught and printed, not passed to callers.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RecordStorage
{

    /**
     * Shared by every score and language method; whichever open ran last decides which store it
     * points at.
     */
    private static RecordStore store;

    /**
     * Slot 0 holds the highest score and slot 4 the lowest kept; null marks an empty slot until
     * getTopScores fills it.
     */
    private static String[] topScores = new String[5];

    /**
     * Appends the score as a new record and re-ranks every stored record into topScores before
     * closing; the String overload that follows does the same with text already formatted.
     */
    public static void saveScore(int score)
    {
        System.out.println(" recorde : " + score);
        openStore();
        writeRecord(String.valueOf(score));
        loadTopScores();
        closeStore();

    }

    public static void saveScore(String score)
    {
        System.out.println(" recorde : " + score);
        openStore();
        writeRecord(score);
        loadTopScores();
        closeStore();

    }
    public static void openStore()
    {

        try
        {
            // The true flag creates the store when it is absent, so a first save works on a fresh
            // install.
            store = RecordStore.openRecordStore("record", true);
        }

        catch (RecordStoreFullException err)
        {
            err.printStackTrace();
        }
        catch (RecordStoreNotFoundException err)
        {
            err.printStackTrace();
        }
        catch (RecordStoreException err)
        {
            err.printStackTrace();
        }
    }

    public static void closeStore()
    {
        try
        {
            store.closeRecordStore();

        }
        catch (RecordStoreNotOpenException err)
        {
            err.printStackTrace();
        }
        catch (RecordStoreException err)
        {
            err.printStackTrace();
        }
    }


    public static void deleteStore(String storeName)
    {
        // listRecordStores returns null when the MIDlet owns no stores at all, and then no delete
        // is tried; otherwise a missing or still open store makes deleteRecordStore throw, which
        // is printed.
        String[] stores = RecordStore.listRecordStores();
        if (stores != null)
        {
            try
            {
                RecordStore.deleteRecordStore(storeName);
                System.out.println("RECORD SCORE " + storeName + " Deletada");
            }
            catch (RecordStoreException err)
            {
                err.printStackTrace();
            }
        }

    }

    private static void writeRecord(String value)
    {
        // getBytes uses the platform default encoding; loadTopScores and getTopScores decode with
        // the same default.
        byte[] bytes = value.getBytes();

        try
        {
            store.addRecord(bytes, 0, bytes.length);

        }



        catch (RecordStoreNotOpenException err)

        {
            err.printStackTrace();
        }

        catch (RecordStoreException err)
        {
            err.printStackTrace();
        }

    }

    public static boolean isNewHighScore(String score)
  {
    boolean newHighScore = false;
      Score scoreRecord = new Score(score);
    String lowestScore;
    System.out.println("Novo recorde batido");

    // With the fifth slot empty the bar is "500", so a score counts as new only when comparing it
    // with the bar returns exactly 1.
    if (topScores[4] == null)
    {
        lowestScore = "500";
    }
    else
    {
        lowestScore = topScores[4];
    }
    if (scoreRecord.compareTo(new Score(lowestScore)) == 1)
    {
        newHighScore = true;
        System.out.println("Novo recorde batido");
    }

    System.gc();
    return newHighScore;
  }
    
    private static void loadTopScores()
    {
        int count = 1;
        String textAux = null;

        // Starts at five bytes and grows to fit a longer record, e.g. a six-byte record "123456"
        // gets a six-byte buffer; getRecord reports the bytes copied, so the String never picks up
        // leftovers from a longer earlier record.
        byte bufferScore[] =new byte[5];

        try
        {
            // Record IDs are read as 1 to getNumRecords(), matching a store whose records were
            // added in sequence after creation, as LoadingScreen produces by deleting and
            // refilling it.
            while (count <= store.getNumRecords() )
            {
                if (store.getRecordSize(count) > bufferScore.length)
                {
                    bufferScore = new byte[store.getRecordSize(count)];
                }

                int registroLength = store.getRecord(count, bufferScore, 0);

                textAux = new String(bufferScore, 0, registroLength);
		// Condição para criar placar 5 melhores jogadas;
        Score scoreRecordAux = new Score(textAux);
                // Empty slots reach Score as the text "null". A record takes the first slot it
                // beats while staying below the slot above, and the entries from that slot down
                // shift one place, the last dropping out. A record equal to a listed score is not
                // listed again, since each load reads every record over the kept list.
                if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[0]))) == 1)
                {

                    System.arraycopy(topScores, 0, topScores, 1, 4);
                    topScores[0] = scoreRecordAux.toString();


                } else if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[1]))) == 1 && scoreRecordAux.compareTo(new Score(String.valueOf(topScores[0]))) == -1)
                {
                    System.arraycopy(topScores, 1, topScores, 2, 3);
                    topScores[1] = scoreRecordAux.toString();
                } else if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[2]))) == 1 && scoreRecordAux.compareTo(new Score(String.valueOf(topScores[1]))) == -1)
                {
                    System.arraycopy(topScores, 2, topScores, 3, 2);
                    topScores[2] = scoreRecordAux.toString();
                } else if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[3]))) == 1 && scoreRecordAux.compareTo(new Score(String.valueOf(topScores[2]))) == -1)
                {
                    System.arraycopy(topScores, 3, topScores, 4, 1);
                    topScores[3] = scoreRecordAux.toString();
                } else if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[4]))) == 1 && scoreRecordAux.compareTo(new Score(String.valueOf(topScores[3]))) == -1)
                {
                    topScores[4] = scoreRecordAux.toString();
                }

                count++;
            }

        }
        catch (RecordStoreNotOpenException err)
        {
            err.printStackTrace();
        } catch (InvalidRecordIDException err)
        {
            err.printStackTrace();
        }
        catch (RecordStoreException err)
        {
            err.printStackTrace();
        }
        System.gc();
    }

    public static String[] getTopScores()
    {
       int count = 0;
       String textAux = null;

       byte bufferScore[] = new byte[5];

       // Empty slots become "1" before merging, so the array returned has no nulls and any record
       // that compares above "1" can replace them.
       for (int c = 0; c < topScores.length; c++)
       {
           if (topScores[c] == null)
           {
               topScores[c] = "1";
           }
       }

       try
       {
           // count is raised before the body, so the first pass reads record ID 1 and the last
           // reads getNumRecords(), like the loop in loadTopScores.
           while (count++ < store.getNumRecords())
           {
               if (store.getRecordSize(count) > bufferScore.length)
               {
                   bufferScore = new byte[store.getRecordSize(count)];
               }

               int registroLength = store.getRecord(count, bufferScore, 0);

               textAux = new String(bufferScore, 0, registroLength);
               Score scoreRecordAux = new Score(textAux);
               if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[0]))) == 1)
               {
                   System.arraycopy(topScores, 0, topScores, 1, 4);
                   topScores[0] = scoreRecordAux.toString();
               }
               else if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[1]))) == 1 && scoreRecordAux.compareTo(new Score(String.valueOf(topScores[0]))) == -1)
               {
                   System.arraycopy(topScores, 1, topScores, 2, 3);
                   topScores[1] = scoreRecordAux.toString();
               }
               else if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[2]))) == 1 && scoreRecordAux.compareTo(new Score(String.valueOf(topScores[1]))) == -1)
               {
                   System.arraycopy(topScores, 2, topScores, 3, 2);
                   topScores[2] = scoreRecordAux.toString();
               }
               else if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[3]))) == 1 && scoreRecordAux.compareTo(new Score(String.valueOf(topScores[2]))) == -1)
               {
                   System.arraycopy(topScores, 3, topScores, 4, 1);
                   topScores[3] = scoreRecordAux.toString();
               }
               else if (scoreRecordAux.compareTo(new Score(String.valueOf(topScores[4]))) == 1 && scoreRecordAux.compareTo(new Score(String.valueOf(topScores[3]))) == -1)
               {
                   topScores[4] = scoreRecordAux.toString();
               }
           }

       }
       catch (RecordStoreNotOpenException err)
       {
           err.printStackTrace();
       } catch (InvalidRecordIDException err)
       {
           err.printStackTrace();
       }
       catch (RecordStoreException err)
       {
           err.printStackTrace();
       }
       System.gc();
       // The static array itself is returned, so later loads and saves change what the caller
       // holds.
       return topScores;
    }

    /**
     * Opens the store, re-ranks it and returns slot 4, or "500" when slot 4 is still empty.
     */
    public static String getLowestScore()
    {
        openStore();
        loadTopScores();
        String lowest;
        if (topScores[4] == null)
        {
            lowest = "500";
        }
        else
        {
            lowest = topScores[4];
        }
        closeStore();
        return lowest;
    }

    /**
     * Adds one record holding the language code cast to a byte, so codes above 127 wrap negative.
     * loadLanguage reads only record 1, so deleteLanguage must run before a new save for the new
     * value to be read.
     */
    public final void saveLanguage(int idioma)
    {
        try
        {
            openStore("IDI");
            byte[] bytes = new byte[1];

            bytes[0] = (byte) idioma;

            store.addRecord(bytes, 0, 1);
            store.closeRecordStore();
        }
        catch (Exception err)
        {
            System.out.println("Falha ao criar base de idioma: IDI");
        }
    }

    public static void deleteLanguage()
    {
        try
        {
            RecordStore.deleteRecordStore("IDI");
        }
        catch (Exception err)
        {
            System.out.println("Problema ao apagar a base IDI " + err);
        }
    }

    public final int loadLanguage()
    {
        byte[] record = new byte[1];
        // If the store cannot be opened or has no record 1, the preset byte 0xFF is returned,
        // which sign-extends to -1.
        record[0] = (byte) 0xFF;

        if (openStore("IDI"))
        {
            try
            {
                record = store.getRecord(1);

            }

            catch (Exception err)
            {
                System.out.println("Erro em Recuperar registro do idioma");
            }
            closeStore();
        }
        return record[0];
    }
    
    /**
     * Opens or creates the named store into the shared handle and reports success; on failure the
     * handle keeps its previous value.
     */
    private static boolean openStore(String nome)
    {
        
        try
        {
            store = RecordStore.openRecordStore(nome, true);
            return true;
        }
        
        catch (Exception err)
        {
            System.out.println("Problema em abrir base: " + err);
        }
        return false;
    }
}
