/*
 * Reads and writes the game's save files on external storage, each wrapped in a reversible
 * byte-shift encoding. Chip-board data lives in bingoTM/bingo.err and is encoded with the fixed
 * key m_pFixedKey. Game saves, in-game state and item info live under .bingo and are encoded with
 * m_pKey, which must be assigned before any of those reads or writes. Each write encodes the
 * string's bytes with EncryptionString and replaces the whole file, and each read loads the whole
 * file and reverses it with DecryptionString. An error log in .bingo is kept as plain UTF-8 text
 * that is appended to, read back and deleted on its own.
 */
package DataInfo;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileControl {
	/**
	 * Set by the constructor, but the methods that show a toast use the Context passed to them
	 * rather than this field.
	 */
	Context context =null;
	public FileControl(Context context){
		this.context = context;
	}
	
	//棋盘文件读取
	public String ReadChipFile(Context context){
		// Stays "" when storage is not mounted, so the caller gets an empty string after the
		// toast.
		String sResult = "";
		if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) ){
			String foldername = Environment.getExternalStorageDirectory().getPath()+"/bingoTM/";
			File folder = new File(foldername);
			// mkdir creates only the last directory level and its result is not checked, so a
			// folder that cannot be made just leads to the file-not-found branch below.
			if (folder == null || !folder.exists()) {
				folder.mkdir();
			}
			foldername +="bingo.err";
			
		    File targetFile = new File(foldername);
		    try {
		    	
		        // A missing file and a read failure both yield "", so callers cannot tell them
		        // apart.
		        if (!targetFile.exists()) {
		           return "";
		        } else {
		        	// Delegates to the File overload, which does the reading and decoding with the
		        	// fixed key.
		        	sResult = ReadChipFile(targetFile);
		        }
		     } catch (Exception e) {
		        Log.e("error", "------read-----" + e.toString());
		        sResult = "";
		     }
		}else{
			Toast.makeText(context, "SD Card error！", Toast.LENGTH_LONG).show();
		}
		
		return sResult;
	}
	/**
	 * Key for every file under .bingo; if it is still null, the readers end up returning "" and
	 * the save methods throw before their try block.
	 */
	public String m_pKey = null;
	/**
	 * Used only for the bingoTM/bingo.err chip file, so that file decodes the same way whatever
	 * m_pKey holds.
	 */
	public String m_pFixedKey = "6f3a12afe7233fcalaoling";
	/**
	 * Loads the whole file into memory in 1024-byte chunks, then decodes it in place and builds
	 * the string.
	 */
	String ReadChipFile(File targetFile){
		String sResult=null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte buffer[] = new byte[1024];
	    int len=0;
	    try {
	    	InputStream in = new BufferedInputStream(new FileInputStream(targetFile));
			while((len=in.read(buffer))!=-1){
				baos.write(buffer, 0, len);
			}
			in.close();
			// The buffer is reused to hold the complete file contents; DecryptionString then
			// overwrites those bytes.
			buffer = baos.toByteArray();
			byte[] readToWrite = this.DecryptionString(buffer, m_pFixedKey.getBytes());
			// Uses the platform default charset, matching the getBytes call used when the file was
			// saved.
			sResult = new String(readToWrite);
			baos.close();
	    } catch (Exception e) {
	       Log.e("error", "------read-----" + e.toString());
	       // Any exception, including a failed decode, turns into "".
	       sResult = "";
	    }
	    return sResult;
	}
	
	//棋盘文件保存
	public void SavedChipToText(Context context,String stringToWrite){
		if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) ){
			// No trailing slash here because fileName supplies one, so this resolves to the same
			// bingoTM/bingo.err path that ReadChipFile reads.
			String foldername = Environment.getExternalStorageDirectory().getPath()+"/bingoTM";
			File folder = new File(foldername);
			if (folder == null || !folder.exists()) {
				folder.mkdir();
			}
			
			String fileName="/bingo.err";
			File targetFile = new File(foldername+fileName);
			// Encoding runs outside the try block, so an exception from it reaches the caller
			// instead of being logged.
			byte[] byteToWrite = this.EncryptionString(stringToWrite.getBytes(), m_pFixedKey.getBytes());
			try {
			   if(!targetFile.exists()){
					targetFile.createNewFile();
			        FileOutputStream pFileStream = new FileOutputStream(targetFile);
			        pFileStream.write(byteToWrite);
			        pFileStream.flush();
			        pFileStream.close();
			    } else {
			    	// An existing file is deleted and recreated, so the new encoded bytes replace
			    	// the old content completely.
			    	targetFile.delete();
			    	targetFile.createNewFile();
			    	FileOutputStream pFileStream = new FileOutputStream(targetFile);
			    	pFileStream.write(byteToWrite);
			    	pFileStream.flush();
			    	pFileStream.close();
			    }
			} catch (Exception e) {
			    Log.e("error", "-----write------" + e.toString());
		    }
	}else{
		Toast.makeText(context, "no find SD！", Toast.LENGTH_LONG).show();
		}
	}
    //是否存在游戏文件
    public boolean FileIsHave(String sFileFullName)
    {
    	// Returns false when storage is not mounted; as a side effect it creates the .bingo folder
    	// when checking.
    	if( !Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) )
    	{
    		return false;
    	}
    	String foldername = Environment.getExternalStorageDirectory().getPath()+"/.bingo/";
		File folder = new File(foldername);
		if (folder == null || !folder.exists()) {
			folder.mkdir();
		}
		foldername += sFileFullName;
		File targetFile = new File(foldername);
		return targetFile.exists();
    }
    //删除游戏文件
    public void DelFileTextByGaming(){
    	if( !Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) )//判断sdcard是否可用
    	{
    		return;
    	}
    	String foldername = Environment.getExternalStorageDirectory().getPath()+"/.bingo/";
		foldername += "bingogaming.zyq";
		File targetFile = new File(foldername);
		// deleteOnExit also schedules removal when the process exits, and the delete below removes
		// the file right away if it is present.
		targetFile.deleteOnExit();
		if(targetFile.exists()){
			targetFile.delete();
		}
    }
    
    
    //游戏文件读取
  	public String readFromFile(Context context,String sFileFullName)
  	{
  		// Reads any named file under .bingo and decodes it with m_pKey; it returns "" when the
  		// file is missing, when decoding fails, or when storage is absent (after a toast).
  		String sResult="";
  		
  		
  		// ------------read from sdcard---------------
  		if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) ){
  			String foldername = Environment.getExternalStorageDirectory().getPath()+"/.bingo/";
  			File folder = new File(foldername);
  			if (folder == null || !folder.exists()) {
  				folder.mkdir();
  			}
  			foldername +=sFileFullName;
  			
  		    File targetFile = new File(foldername);
  		    try {
  		    	
  		        if (!targetFile.exists()) {
  		           return "";
  		        } else {
  		        	sResult = ReadFile(targetFile);
  		        }
  		     } catch (Exception e) {
  		        Log.e("error", "------read-----" + e.toString());
  		        sResult = "";
  		     }
  		}else{
  			Toast.makeText(context, "SD Card error！", Toast.LENGTH_LONG).show();
  		}
  		
  		return sResult;
  	}
  	
  	String ReadFile(File targetFile){
	  	String sResult=null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte buffer[] = new byte[1024];
	    int len=0;
	    try {
	    	InputStream in = new BufferedInputStream(new FileInputStream(
	    			targetFile));
			while((len=in.read(buffer))!=-1){
				baos.write(buffer, 0, len);
			}
			in.close();
			buffer = baos.toByteArray();
			// A null m_pKey throws inside this try and is caught, so the method returns "".
			byte[] readToWrite = this.DecryptionString(buffer, m_pKey.getBytes());
			sResult = new String(readToWrite);
			baos.close();
	    } catch (Exception e) {
	       Log.e("error", "------read-----" + e.toString());
	       sResult = "";
	    }
	    return sResult;
  	}

    //保存错误信息
   public void SaveErrorToFile(String sErrorInfo){
   	// Unlike the save methods, no toast is shown when storage is not mounted; the error is
   	// silently dropped.
   	if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) ){
   		String foldername = Environment.getExternalStorageDirectory().getPath()+"/.bingo";
  		File folder = new File(foldername);
  		if (folder == null || !folder.exists()) {
  			folder.mkdir();
  		}
  		
  		String fileName="/error_bingo.err";
  		File targetFile = new File(foldername+fileName);
  		try {
  		   // The first entry is written without a separator, and each later one is appended after
  		   // "\n", giving one entry per line.
  		   if(!targetFile.exists()){
  		        targetFile.createNewFile();
  			   OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(targetFile), "utf-8");
  		       osw.write(sErrorInfo);
  		       osw.close();
  		    } else {
  		    	OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(targetFile,true), "utf-8");
  		    	osw.write("\n"+sErrorInfo);
  		    	osw.flush();
  		    	osw.close();
  		    }
  		} catch (Exception e) {
  		    Log.e("error", "-----write------" + e.toString());
              } 
   	}
   }
   
   //获取错误信息
   public String GetErrorFileInfo(){
	   // Rebuilds the text line by line, ending every line with "\r\n": a file holding "a\nb"
	   // comes back as "a\r\nb\r\n".
	   if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) ){
     		String foldername = Environment.getExternalStorageDirectory().getPath()+"/.bingo/";
     		File folder = new File(foldername);
     		if (folder == null || !folder.exists()) {
     			folder.mkdir();
     		}
     		foldername += "error_bingo.err";
     		File targetFile = new File(foldername);
     		try {
     			if (!targetFile.exists()) {
      		           // null rather than "" signals that no error log exists.
      		           return null;
      		     }
     		     InputStream in = new BufferedInputStream(new FileInputStream(targetFile));
                  String tmp = null;
                  String readedStr = "";
                  BufferedReader br = new BufferedReader(new InputStreamReader(in,"UTF-8"));
                  while ((tmp = br.readLine()) != null) {
                      readedStr += tmp;
                      readedStr += "\r\n";
                  }
                  br.close();
                  in.close();
                  return readedStr;

              } catch (Exception e) {
                  Log.e("error", "------read-----"+ e.toString());
              }
	   }
	  // Also reached when storage is not mounted or reading fails.
	  return null;
   }
   
   public void DelErrorFile(){
	   if( !Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) )//判断sdcard是否可用
		{
			return;
		}
		String foldername = Environment.getExternalStorageDirectory().getPath()+"/.bingo/";
		foldername += "error_bingo.err";
		File targetFile = new File(foldername);
		targetFile.deleteOnExit();
		if(targetFile.exists()){
			targetFile.delete();
		}
   }
    
    
    //删除
    public void DelFile(String sFileName){
    	// sFileName is appended to the bingoTM folder as given, so passing "bingo.err" removes the
    	// chip file that ReadChipFile reads.
    	if( !Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) )//判断sdcard是否可用
    	{
    		return;
    	}
    	String foldername = Environment.getExternalStorageDirectory().getPath()+"/bingoTM/";
		foldername +=sFileName;
		File targetFile = new File(foldername);
		targetFile.deleteOnExit();
		if(targetFile.exists()){
			targetFile.delete();
		}
    }
    
    //信息保存
  	public void SavedToText(Context context,String stringToWrite){
  		
  		
  		// ------------savied to sdcard--------------
  		if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) ){
  			String foldername = Environment.getExternalStorageDirectory().getPath()+"/.bingo";
  			File folder = new File(foldername);
  			if (folder == null || !folder.exists()) {
  				folder.mkdir();
  			}
  			String fileName="/bingosave.zyq";
  			File targetFile = new File(foldername+fileName);
  			// m_pKey must be non-null here, since this call sits outside the try block.
  			byte[] byteToWrite = this.EncryptionString(stringToWrite.getBytes(), m_pKey.getBytes());
  			try {
  			   if(!targetFile.exists()){
  					targetFile.createNewFile();
  			        FileOutputStream pFileStream = new FileOutputStream(targetFile);
  			        pFileStream.write(byteToWrite);
  			        pFileStream.flush();
  			        pFileStream.close();
  			    } else {
  			    	targetFile.delete();
  			    	targetFile.createNewFile();
  			    	FileOutputStream pFileStream = new FileOutputStream(targetFile);
  			    	pFileStream.write(byteToWrite);
  			    	pFileStream.flush();
  			    	pFileStream.close();
  			    }
  			} catch (Exception e) {
  			    Log.e("error", "-----write------" + e.toString());
  		    }
  		}else{
  			Toast.makeText(context, "no find SD！", Toast.LENGTH_LONG).show();
  			return;
  		}
  	}
    
  //游戏内部状态保存
  	public void SavedToTextByGaming(Context context,String stringToWrite){
  		
  		// ------------savied to sdcard--------------
  		if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) ){
  			String foldername = Environment.getExternalStorageDirectory().getPath()+"/.bingo";
  			File folder = new File(foldername);
  			if (folder == null || !folder.exists()) {
  				folder.mkdir();
  			}
  			// The same file that DelFileTextByGaming deletes and readFromFile can load by name.
  			String fileName="/bingogaming.zyq";
  			File targetFile = new File(foldername+fileName);
  			byte[] byteToWrite = this.EncryptionString(stringToWrite.getBytes(), m_pKey.getBytes());
  			try {
  			   if(!targetFile.exists()){
  					targetFile.createNewFile();
  			        FileOutputStream pFileStream = new FileOutputStream(targetFile);
  			        pFileStream.write(byteToWrite);
  			        pFileStream.flush();
  			        pFileStream.close();
  			    } else {
  			    	targetFile.delete();
  			    	targetFile.createNewFile();
  			    	FileOutputStream pFileStream = new FileOutputStream(targetFile);
  			    	pFileStream.write(byteToWrite);
  			    	pFileStream.flush();
  			    	pFileStream.close();
  			    }
  			} catch (Exception e) {
  			    Log.e("error", "-----write------" + e.toString());
  		    }
  		}else{
  			Toast.makeText(context, "no find SD！", Toast.LENGTH_LONG).show();
  			return;
  		}
  	}
  	
  //道具栏目信息保存
  	public void SavedItemInfoToText(Context context,String stringToWrite){
  		// ------------savied to sdcard--------------
  		if( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) ){
  			String foldername = Environment.getExternalStorageDirectory().getPath()+"/.bingo";
  			File folder = new File(foldername);
  			if (folder == null || !folder.exists()) {
  				folder.mkdir();
  			}
  			// Item-bar data goes to its own file so it can be replaced without touching
  			// bingosave.zyq.
  			String fileName="/bingoiteminfo.zyq";
  			File targetFile = new File(foldername+fileName);
  			byte[] byteToWrite = this.EncryptionString(stringToWrite.getBytes(), m_pKey.getBytes());
  			try {
  			   if(!targetFile.exists()){
  					targetFile.createNewFile();
  			        FileOutputStream pFileStream = new FileOutputStream(targetFile);
  			        pFileStream.write(byteToWrite);
  			        pFileStream.flush();
  			        pFileStream.close();
  			    } else {
  			    	targetFile.delete();
  			    	targetFile.createNewFile();
  			    	FileOutputStream pFileStream = new FileOutputStream(targetFile);
  			    	pFileStream.write(byteToWrite);
  			    	pFileStream.flush();
  			    	pFileStream.close();
  			    }
  			} catch (Exception e) {
  			    Log.e("error", "-----write------" + e.toString());
  		    }
  		}else{
  			Toast.makeText(context, "no find SD！", Toast.LENGTH_LONG).show();
  			return;
  		}
  	}
    
  	
  	/**
  	 * Modifies the given array in place and returns that same array, so the caller's source bytes
  	 * are overwritten.
  	 */
  	byte[] EncryptionString(byte[] sSrcStr,byte[] sKey){
  		int nStrLen = sSrcStr.length;
  		int nKeyLen = sKey.length;
  		for(int i = 0;i<nStrLen;i++){
  			// Each byte gets the key byte at i % nKeyLen added and i subtracted, wrapping through
  			// the byte cast: a source byte of 100 at index 3 with key byte 50 gives 100+50-3=147,
  			// stored as -109.
  			sSrcStr[i] = (byte) (sSrcStr[i]+sKey[i%nKeyLen]-i);
  		}
  		
  		return sSrcStr;
  	}
    
  	/**
  	 * Exact inverse of EncryptionString, given the same key bytes; it also works in place on the
  	 * array passed in.
  	 */
  	byte[] DecryptionString(byte[] sSrcStr,byte[] sKey){
  		int nStrLen = sSrcStr.length;
  		int nKeyLen = sKey.length;
  		for(int i = 0;i<nStrLen;i++){
  			// Reversing the earlier example, -109-50+3=-156 wraps through the byte cast back to
  			// 100.
  			sSrcStr[i] = (byte) (sSrcStr[i]-sKey[i%nKeyLen]+i);
  		}
  		return sSrcStr;
  	}
  	
}
