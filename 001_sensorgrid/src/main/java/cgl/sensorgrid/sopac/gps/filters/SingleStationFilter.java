/*
 * Task run by the pool for one received event. It decodes the payload as text and writes each line
 * that begins with the configured station name to the shared outgoing stream. Each such line is
 * followed by an EOF marker line and flushed at once. A static counter numbers tasks as they are
 * built and is lowered after a non-empty payload has been processed.
 */
package cgl.sensorgrid.sopac.gps.filters;

import cgl.hpsearch.engine.URIBindings.NBNativeStreamHandler;
import cgl.narada.event.NBEvent;
import cgl.sensorgrid.sopac.gps.threadpool.Done;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

class SingleStationFilter implements Runnable {

    private static int count = 0;
    private int taskNumber;
    protected Done done;
    private NBEvent nbEvent;
    private String _stationName;
    private volatile Thread checkThread;
    int []activeFlag = new int[1];
    private NBNativeStreamHandler nbstream;
    private DataOutputStream dout;

    public SingleStationFilter(NBNativeStreamHandler nbstream, NBEvent nbEvent,
        String stationName, FileOutputStream fos){
        try{
            count++;
            taskNumber = count;
            this.nbstream = nbstream;
            this.nbEvent = nbEvent;
            _stationName = stationName;
            activeFlag[0] = 1;
        }catch(Exception ex){
          ex.printStackTrace();
        }
    }

    SingleStationFilter(NBEvent _nbEvent) {
        nbEvent = _nbEvent;
        ++count;
        this.taskNumber = count;
    }

    public void run(){

            byte[] data = nbEvent.getContentPayload();
            // A null or empty payload is skipped, and in that case count is left unchanged.
            if (!(data == null || data.length <= 0)) {
                long startTime = System.currentTimeMillis();
                extractStation(data);
                System.out.println(System.currentTimeMillis() - startTime
                    + " ms.");
                count--;
            }

    }

    public void extractStation(byte[] data){

      try{
        // The bytes are decoded with the platform default charset. With station CARH and payload
        // "CARH<tab>1\nMASW<tab>2", only "CARH<tab>1\nEOF\n" is written, and any line with that
        // prefix matches. An exception ends the loop, so lines after a failed write are not sent.
        String msg = new String(data);
        String stationName = _stationName;
        StringTokenizer st = new StringTokenizer(msg, "\n");
        while(st.hasMoreTokens()){
          String token = (st.nextToken());
          if(token.startsWith(stationName)){
            System.out.println(token);
            nbstream.write( (token+"\nEOF\n").getBytes() );
            nbstream.flush();
          }
        }

      }catch(Exception ex){
        ex.printStackTrace();
      }

    }
}
