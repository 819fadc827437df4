/*
 * Subscribes to one topic and hands each event that has a payload to a ryo2asciiFilter task on a
 * shared pool of 10, passing itself to each task. The four-argument constructor sets the broker
 * and both topics, then initializes the publisher before the subscriber.
 */
package cgl.sensorgrid.sopac.gps.filters;

import cgl.narada.event.NBEvent;
import cgl.sensorgrid.sopac.gps.threadpool.ThreadPool;

public class ryo2ascii extends Filter{

  private static ThreadPool pool = new ThreadPool(10);
  /**
   * Built with the no-argument constructor, which sets no broker or topics itself.
   */
  private static ryo2ascii instance = new ryo2ascii();

  public static ryo2ascii getInstance(){
    return instance;
  }

  public ryo2ascii(){}

  public ryo2ascii(String nbHost, String nbPort, String ryoTopic, String asciiTopic){
    try{
      setNbHost(nbHost);
      setNbPort(nbPort);
      setSubTopic(ryoTopic);
      setPubTopic(asciiTopic);
      initPublisher();
      initSubscriber();
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  public void onEvent(NBEvent nbEvent){

        if(! ((nbEvent == null) || (nbEvent.getContentPayload() == null) )){
          pool.assign(new ryo2asciiFilter(nbEvent, this));
        }
  }

  public static void main(String args[]){
    ryo2ascii test = new ryo2ascii("broker.example", "3045",
                                                        "/SOPAC/GPS/SDCRTN/RYO",
                                                        "/SOPAC/GPS/SDCRTN/ASCII");
  }
}
